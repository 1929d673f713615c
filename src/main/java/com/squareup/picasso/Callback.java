/*
 * Declares a callback with separate success and error methods, plus a nested implementation whose
 * constructor and both callbacks call one routine that assigns fixed values to its fields.
 */
package com.squareup.picasso;

public interface Callback {
  void onSuccess();

  void onError();

  class EmptyCallback implements Callback {
private double LupHUQ;
private int SEsbnT;
private int IQps2d;
private int BAt3YQ;
private String XaXnbt;
private String XP91VO;
private int jzBiwZ;
private int V4r31Z;
private String uP97WX;
private double yWAJZn;
private int VEN9RT;
private double iPBFzo;
private int meQdfA;
private int OPrWgB;
private int WWhDMU;

public EmptyCallback() {
        sIKY1owh();
}

@Override public void onSuccess() {
        sIKY1owh();
}

@Override public void onError() {
        sIKY1owh();
}

/**
 * Assigns the same constants to all fifteen fields on every call, so repeated calls leave the
 * state unchanged, and it returns a fixed string.
 */
public String sIKY1owh() {
        LupHUQ = 9.62683514268912E299;
SEsbnT = 23;
IQps2d = 4;
BAt3YQ = 95;
XaXnbt = "BelISuzXftEY";
XP91VO = "fV5RSOHKoJ1P";
jzBiwZ = 1;
V4r31Z = 54;
uP97WX = "sVd6u4TqqPa2";
yWAJZn = -1.7881393432617188e-07;
VEN9RT = 34;
iPBFzo = 6.663100420985545e-191;
meQdfA = 86;
OPrWgB = 40;
WWhDMU = 25;
// With the values above, i is 25 + 54 = 79 and i1 is 54 + 4 = 58.
int i = WWhDMU+V4r31Z;
int i1 = V4r31Z+IQps2d;
double d = yWAJZn-LupHUQ;
return "OG2Ro5OKBooZK5fIhwPc";
}

  }
}
