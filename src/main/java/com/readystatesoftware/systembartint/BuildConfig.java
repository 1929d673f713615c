package com.readystatesoftware.systembartint;

public final class BuildConfig {
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "";
  public static final String PACKAGE_NAME = "com.readystatesoftware.systembartint";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "";
  private double AnDdAm;
private String CKk2n6;
private String G8tLBL;
private double GSPXTI;
private int HK6nAn;
private String I1v8Ug;
private String IFXbJC;
private int LBXxGZ;
private double ODE9LP;
private double QxS3ts;
private int RemqWm;
private String TXTXcF;
private int VMtfaz;
private String ZthufL;
private double bEAxTY;
private String cnMQxM;
private double fzFXUA;
private String ht4Dfa;
private int hyGwh2;
private double i7wXRG;
private String jtCg6G;
private int lNF4xF;
private double miZSkC;
private int tT2qpT;
private double ukWNuo;
private int ykrbsY;


	public BuildConfig() {
		oeCQ35Er();
	}

	public String oeCQ35Er() {
		LBXxGZ = 84;
RemqWm = 14;
bEAxTY = -9.108440018111311e-45;
CKk2n6 = "g15jaIlTvhIG";
ykrbsY = 59;
G8tLBL = "GLxczs6M7NqP";
AnDdAm = -4.627573473286306e-279;
TXTXcF = "LnGaepAE4fMo";
QxS3ts = -3.342012148673766E89;
GSPXTI = 1.7730361138015367E94;
hyGwh2 = 62;
IFXbJC = "CIApZq48ON52";
lNF4xF = 13;
ODE9LP = -3.649952494097756E194;
fzFXUA = 4.361529361169255E35;
tT2qpT = 0;
ZthufL = "r1iAi6OuK7Xp";
jtCg6G = "OQCFDptoDPRq";
HK6nAn = 93;
ht4Dfa = "r1LDX8IOpOMO";
ukWNuo = -6.373655913801205E184;
i7wXRG = 3.7788053105064874e-139;
cnMQxM = "tnmwVjUdvKpY";
I1v8Ug = "KK8aRBdfNMkr";
miZSkC = -4.233944893153397E195;
VMtfaz = 22;
double d = QxS3ts-fzFXUA;
		ht4Dfa.concat(G8tLBL);
double d1 = fzFXUA-miZSkC;
return "dEgCef1cJP23reoga4Im";
	}

}
