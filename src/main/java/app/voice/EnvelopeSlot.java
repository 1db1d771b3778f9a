/*
 * Stores the values of one operator as plain ints plus an on flag, each with a getter and a setter
 * that stores without checking. Ranges are enforced only when VoiceParams.check runs over all six
 * slots of a voice. Every int starts at 0, which that check accepts; the on flag starts true and
 * is not checked at all.
 */
package app.voice;

/**
 * One operator of a voice: its frequency, level and sensitivity values and its envelope and
 * keyboard-scaling values, as the operator editors set them.
 */
public class EnvelopeSlot {

    /**
     * Checked 0 to 31; fine beside it is checked 0 to 99 and detune 0 to 14.
     */
    private int coarse;
    private int fine;
    private int detune;
    /**
     * opLevel is checked 0 to 99, touchSens 0 to 7 and modSens 0 to 3.
     */
    private int opLevel;
    private int touchSens;
    private int modSens;
    /**
     * Held as an int but checked as a flag, 0 or 1.
     */
    private int fixedFreq;
    /**
     * The four rates and four levels are each checked 0 to 99 and share the label EG in the error
     * message, so the message does not say which of them failed.
     */
    private int egRate1;
    private int egRate2;
    private int egRate3;
    private int egRate4;
    private int egLevel1;
    private int egLevel2;
    private int egLevel3;
    private int egLevel4;
    /**
     * Checked 0 to 7. The two curves accept 0 to 3, while the two depths and breakPoint fall under
     * the EG label with 0 to 99.
     */
    private int rateScale;
    private int ksDepthLeft;
    private int ksCurveLeft;
    private int breakPoint;
    private int ksCurveRight;
    private int ksDepthRight;
    /**
     * Starts true, unlike every other field here, which starts at 0; VoiceParams never reads it.
     */
    private boolean on = true;

    public int getCoarse() {
        return coarse;
    }

    public void setCoarse(int coarse) {
        this.coarse = coarse;
    }

    public int getFine() {
        return fine;
    }

    public void setFine(int fine) {
        this.fine = fine;
    }

    public int getDetune() {
        return detune;
    }

    public void setDetune(int detune) {
        this.detune = detune;
    }

    public int getOpLevel() {
        return opLevel;
    }

    public void setOpLevel(int opLevel) {
        this.opLevel = opLevel;
    }

    public int getTouchSens() {
        return touchSens;
    }

    public void setTouchSens(int touchSens) {
        this.touchSens = touchSens;
    }

    public int getModSens() {
        return modSens;
    }

    public void setModSens(int modSens) {
        this.modSens = modSens;
    }

    public int getFixedFreq() {
        return fixedFreq;
    }

    public void setFixedFreq(int fixedFreq) {
        this.fixedFreq = fixedFreq;
    }

    public int getEgRate1() {
        return egRate1;
    }

    public void setEgRate1(int egRate1) {
        this.egRate1 = egRate1;
    }

    public int getEgRate2() {
        return egRate2;
    }

    public void setEgRate2(int egRate2) {
        this.egRate2 = egRate2;
    }

    public int getEgRate3() {
        return egRate3;
    }

    public void setEgRate3(int egRate3) {
        this.egRate3 = egRate3;
    }

    public int getEgRate4() {
        return egRate4;
    }

    public void setEgRate4(int egRate4) {
        this.egRate4 = egRate4;
    }

    public int getEgLevel1() {
        return egLevel1;
    }

    public void setEgLevel1(int egLevel1) {
        this.egLevel1 = egLevel1;
    }

    public int getEgLevel2() {
        return egLevel2;
    }

    public void setEgLevel2(int egLevel2) {
        this.egLevel2 = egLevel2;
    }

    public int getEgLevel3() {
        return egLevel3;
    }

    public void setEgLevel3(int egLevel3) {
        this.egLevel3 = egLevel3;
    }

    public int getEgLevel4() {
        return egLevel4;
    }

    public void setEgLevel4(int egLevel4) {
        this.egLevel4 = egLevel4;
    }

    public int getRateScale() {
        return rateScale;
    }

    public void setRateScale(int rateScale) {
        this.rateScale = rateScale;
    }

    public int getKsDepthLeft() {
        return ksDepthLeft;
    }

    public void setKsDepthLeft(int ksDepthLeft) {
        this.ksDepthLeft = ksDepthLeft;
    }

    public int getKsCurveLeft() {
        return ksCurveLeft;
    }

    public void setKsCurveLeft(int ksCurveLeft) {
        this.ksCurveLeft = ksCurveLeft;
    }

    public int getBreakPoint() {
        return breakPoint;
    }

    public void setBreakPoint(int breakPoint) {
        this.breakPoint = breakPoint;
    }

    public int getKsCurveRight() {
        return ksCurveRight;
    }

    public void setKsCurveRight(int ksCurveRight) {
        this.ksCurveRight = ksCurveRight;
    }

    public int getKsDepthRight() {
        return ksDepthRight;
    }

    public void setKsDepthRight(int ksDepthRight) {
        this.ksDepthRight = ksDepthRight;
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
    }
}
