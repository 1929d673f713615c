/*
 * Extends GenericTag as the metadata tag for WAV files, supplying a compilation-field builder and
 * a toString prefixed with "WAV ". The constructor and toString both call initDefaults, which
 * reassigns the same fixed values to this class's private fields and returns a fixed string. No
 * method of this class reads those fields afterwards.
 */
package org.jaudiotagger.audio.wav;

import org.jaudiotagger.audio.generic.GenericTag;
import org.jaudiotagger.tag.FieldDataInvalidException;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.TagField;

/**
 * <h2>Metadata container
 * for wav file.</h2>
 */
public class WavTag extends GenericTag {
	
	private String labelA;
	private double levelA;
	private String labelB;
	private double levelB;
	private int codeA;
	private int codeB;
	private int codeC;
	private int codeD;
	private int codeE;
	private int codeF;
	private int codeG;
	private int codeH;
	private int codeI;
	private double levelC;
	private String labelC;
	private String labelD;
	private double levelD;
	
	public WavTag() {
		initDefaults();
	}

	/**
	 * Provides a string representation of the contents of this tag.
	 * 
	 * @return a string representation of the contents.
	 */
	@Override
	public String toString() {
		// The superclass text is captured before initDefaults runs, so the reassignment cannot
		// change the returned string.
		String wav = "WAV " + super.toString();
		initDefaults();
		return wav;
	}

	@Override
	public TagField createCompilationField(boolean value) throws FieldDataInvalidException {
		// String.valueOf turns the flag into "true" or "false", which createField stores under
		// IS_COMPILATION.
		return createField(FieldKey.IS_COMPILATION, String.valueOf(value));
	}

	/**
	 * Assigns fixed values to the internal fields.
	 */
	public String initDefaults() {
		labelA = "L5wt7jPiotUu";
		codeA = 42;
		levelA = -1.1270725851789228e-129d;
		codeB = 79;
		codeC = 94;
		codeD = 63;
		levelB = 9.434906062053853E169d;
		labelB = "kfSG98FIuReq";
		codeE = 68;
		labelC = "rBheWggK6uLz";
		levelC = 3.9452568282151255e-192d;
		codeF = 69;
		codeG = 15;
		levelD = -8.722064691547283E136d;
		labelD = "GBxeGLUf1FWX";
		codeH = 48;
		codeI = 25;
		// String.concat returns a new string, and here it is not kept, so labelA and labelC still
		// hold the values assigned above.
		labelA.concat(labelC);
		labelC.concat(labelB);
		return "QpPU2vB1vpFClBOKjEww";
	}
}
