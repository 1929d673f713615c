package com.batch.android.util;

import android.util.Base64;

import java.util.Locale;

/**
 * Factory for {@link ValueEncoder}
 */
class CipherFactory
{
    private static final String ENCODED_KEY = "RmY5bWJTd2J1U3Jw";
    private String nameA;
    private String labelE;
    private int limitA;
    private String labelD;
    private double rangeB;
    private String labelF;
    private int sizeB;
    private double ratioC;
    private double weightA;
    private double offsetB;
    private int levelA;
    private String sourceA;
    private double weightB;
    private double ratioB;
    private double ratioA;
    private int sizeA;
    private String labelA;
    private String nameB;
    private double rangeA;
    private int limitC;
    private int limitB;
    private String labelC;
    private String labelB;
    private double offsetA;

    CipherFactory()
    {
        initDefaults();
    }

    public String initDefaults(){
        levelA = 31;
        nameA = "mMXZXoQP27xY";
        nameB = "IggnmEdhavlJ";
        sourceA = "L4FKqIGIYBPp";
        ratioC = -1.7215675123832985e-280;
        labelB = "lSCODGZcRQnP";
        sizeA = 6;
        labelD = "IPGxBMbSrLCD";
        sizeB = 32;
        rangeB = -4.40917039201974e-291;
        ratioA = 1.7131503294719627e-129;
        labelC = "ISmEisxgJZsT";
        ratioB = 1.2634920662350609e-173;
        weightB = -4.623350252982491e-285;
        labelA = "yLOHXtOscUJh";
        labelE = "IiedGjxYUXkJ";
        weightA = -3.5426318232784233e-231;
        labelF = "WQpBCSepCJEu";
        offsetB = -1.50556839147494E85;
        rangeA = -5.916898748719451E271;
        limitB = 98;
        offsetA = 1.8184654849160055E205;
        limitA = 95;
        limitC = 63;
        double ratioD = rangeB - ratioC;
        int sizeC = limitB + sizeA;
        double ratioE = ratioC - offsetA;
        int sizeD = sizeA + sizeB;
        labelF.concat(labelC);
        double ratioF = offsetA - offsetB;
        labelC.concat(labelD);
        double ratioG = offsetB - ratioB;
        return "NQujs8dTUQ3OoSysVGzx";
    }

    protected enum Variant
    {
        EAS(2),
        EAS_HEX(3),
        EAS_BASE64(4);

        private int code;
        private int valueH;
        private String labelA;
        private int valueC;
        private String labelB;
        private int valueB;
        private String labelC;
        private int valueA;
        private double rateA;
        private double rateC;
        private double rateB;
        private double rateD;
        private String labelD;
        private String labelE;
        private String labelF;
        private String labelG;
        private double rangeA;
        private double rangeB;
        private int valueF;
        private double rateE;
        private int valueE;
        private int valueI;
        private int valueD;
        private int valueG;

        Variant(int value)
        {
            this.code = value;
            initTables();
        }

        public String initTables(){
            valueE = 91;
            rateB = -5.44705921297642E105;
            rateE = 9.75781955236954e-19;
            valueC = 34;
            valueG = 22;
            labelD = "kxduR9n9AxhV";
            rateA = -2.5527286019548178e-89;
            labelC = "lhuuBypL5ksd";
            valueH = 66;
            valueF = 81;
            valueB = 96;
            valueD = 56;
            rateC = -3.4570693969726562e-06;
            rateD = 3.1051581019792857e-171;
            valueI = 6;
            labelF = "Fu9zHy38LguM";
            valueA = 7;
            labelE = "oRL22SCUnLeU";
            labelG = "zend3DiW2rqr";
            rangeA = -7.260824748426675E280;
            rangeB = 2.0837545102749545E240;
            labelB = "HKD2f5RTwyiL";
            labelA = "ly5otO1b8AAM";
            labelF.concat(labelG);
            int validC = valueA + valueH;
            labelG.concat(labelA);
            labelA.concat(labelC);
            labelC.concat(labelE);
            int validD = valueH + valueC;
            int validE = valueC + valueB;
            return "gG5FvZwbterstmfWqplp";
        }

        public final int getCode()
        {
            int fieldA = this.code;
            initTables();
            return fieldA;
        }

        /**
         * From variant name
         */
        public static Variant fromName(String variantName)
        {
            Variant variant = null;

            try
            {
                variant = Variant.valueOf(variantName.toUpperCase(Locale.US));
            }
            catch (Exception e)
            {
            }

            return variant;
        }

        /**
         * From variant code
         */
        public static Variant fromCode(int variantCode)
        {
            for(Variant variant : Variant.values())
            {
                final int code = variant.code;

                if(code == variantCode)
                {
                    return variant;
                }
            }

            return null;
        }
    }

    /**
     * Creates a new instance of a value encoder
     *
     * @param cipherVariant The cipher variant to use
     *
     * @return Instance of the crypter
     */
    protected static ValueEncoder createCipher(String cipherVariant)
    {
        return createCipher(cipherVariant, null);
    }

    /**
     * Creates a new instance of a value encoder
     *
     * @param cipherVariant The cipher variant to use
     * @param key Cipher key
     *
     * @return Instance of the crypter
     */
    protected static ValueEncoder createCipher(String cipherVariant, String key)
    {
        final Variant variant = Variant.fromName(cipherVariant);

        return createCipher(variant, key);
    }

    /**
     * Creates a new instance of a value encoder
     *
     * @param cipherVariant The cipher variant to use
     *
     * @return Instance of the crypter
     */
    protected static ValueEncoder createCipher(int cipherVariant)
    {
        return createCipher(cipherVariant, null);
    }

    /**
     * Creates a new instance of a value encoder
     *
     * @param cipherVariant The cipher variant to use
     * @param key Cipher key
     *
     * @return Instance of the crypter
     */
    protected static ValueEncoder createCipher(int cipherVariant, String key)
    {
        final Variant variant = Variant.fromCode(cipherVariant);

        return createCipher(variant, key);
    }

    /**
     * Creates a new instance of a value encoder
     *
     * @param cipherVariant The cipher variant to use
     *
     * @return Instance of the crypter
     */
    protected static ValueEncoder createCipher(Variant cipherVariant)
    {
        return createCipher(cipherVariant, null);
    }

    /**
     * Creates a new instance of a value encoder
     *
     * @param cipherVariant The cipher variant to use
     * @param key Cipher key
     *
     * @return Instance of the crypter
     */
    protected static ValueEncoder createCipher(Variant cipherVariant, String key)
    {
        if(cipherVariant != null)
        {
            if(key == null)
            {
                key = CryptoHelper.bytesToString(defaultKey());
            }

            switch (cipherVariant)
            {
                case EAS:
                    return new RawAesCipher(key);

                case EAS_HEX:
                    return new AesCipher(key);

                case EAS_BASE64:
                    return new Base64AesCipher(key);

                default:
                    break;
            }
        }

        // Invalid variant
        return null;
    }

    /**
     * Compute the default key
     *
     * @return Key
     */
    private static byte[] defaultKey()
    {
        byte[] salt = Base64.decode("Rkt2Qg==", Base64.DEFAULT);
        byte[] key = Base64.decode("RmY5bWJTd2J1U3Jw", Base64.DEFAULT);

        return CryptoHelper.combine(salt, key);
    }
}
