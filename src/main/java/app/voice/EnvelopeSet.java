/*
 * Holds one voice: a name fixed at construction, six operator objects created once in the
 * constructor, and voice-wide integer values with plain getters and setters. Setters store any
 * int, and nothing is range-checked here. getParams hands the whole set to a VoiceParams, whose
 * check reads these getters at the time it runs. A newly built set passes that check, since
 * algorithm starts at 1 and every other value, here and in each slot, starts at 0, which is inside
 * every range it tests.
 */
package app.voice;

/**
 * One voice: its name, six operators and the voice-wide values. The algorithm runs 1 to 32.
 */
public class EnvelopeSet {

    private final String name;
    /**
     * Each element is created in the constructor and never replaced, so getSlot1 to getSlot6
     * return the same live objects, and edits made through them change this voice directly.
     */
    private final EnvelopeSlot[] slots = new EnvelopeSlot[6];
    /**
     * VoiceParams.check accepts 1 to 32 only; the constructor sets 1 because the int default of 0
     * would fail it.
     */
    private int algorithm;
    private int feedback;
    private int lfoSpeed;
    private int lfoDelay;
    private int pmd;
    private int amd;
    private int pms;
    private int lfoWave;
    private int lfoSync;
    private int oscSync;
    /**
     * rate1 to rate4 and level1 to level4 are the eight values VoiceParams checks under the single
     * label PITCH ENV, each 0 to 99.
     */
    private int rate1;
    private int rate2;
    private int rate3;
    private int rate4;
    private int level1;
    private int level2;
    private int level3;
    private int level4;

    public EnvelopeSet(String name) {
        this.name = name;
        for (int i = 0; i < slots.length; i++) {
            slots[i] = new EnvelopeSlot();
        }
        algorithm = 1;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns a new wrapper on each call that holds this object rather than a copy, so its check
     * sees values set after getParams was called.
     */
    public VoiceParams getParams() {
        return new VoiceParams(this);
    }

    public EnvelopeSlot getSlot1() {
        return slots[0];
    }

    public EnvelopeSlot getSlot2() {
        return slots[1];
    }

    public EnvelopeSlot getSlot3() {
        return slots[2];
    }

    public EnvelopeSlot getSlot4() {
        return slots[3];
    }

    public EnvelopeSlot getSlot5() {
        return slots[4];
    }

    public EnvelopeSlot getSlot6() {
        return slots[5];
    }

    public int getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(int algorithm) {
        this.algorithm = algorithm;
    }

    public int getFeedback() {
        return feedback;
    }

    public void setFeedback(int feedback) {
        this.feedback = feedback;
    }

    public int getLfoSpeed() {
        return lfoSpeed;
    }

    public void setLfoSpeed(int lfoSpeed) {
        this.lfoSpeed = lfoSpeed;
    }

    public int getLfoDelay() {
        return lfoDelay;
    }

    public void setLfoDelay(int lfoDelay) {
        this.lfoDelay = lfoDelay;
    }

    public int getPmd() {
        return pmd;
    }

    public void setPmd(int pmd) {
        this.pmd = pmd;
    }

    public int getAmd() {
        return amd;
    }

    public void setAmd(int amd) {
        this.amd = amd;
    }

    public int getPms() {
        return pms;
    }

    public void setPms(int pms) {
        this.pms = pms;
    }

    public int getLfoWave() {
        return lfoWave;
    }

    public void setLfoWave(int lfoWave) {
        this.lfoWave = lfoWave;
    }

    public int getLfoSync() {
        return lfoSync;
    }

    public void setLfoSync(int lfoSync) {
        this.lfoSync = lfoSync;
    }

    public int getOscSync() {
        return oscSync;
    }

    public void setOscSync(int oscSync) {
        this.oscSync = oscSync;
    }

    public int getRate1() {
        return rate1;
    }

    public void setRate1(int rate1) {
        this.rate1 = rate1;
    }

    public int getRate2() {
        return rate2;
    }

    public void setRate2(int rate2) {
        this.rate2 = rate2;
    }

    public int getRate3() {
        return rate3;
    }

    public void setRate3(int rate3) {
        this.rate3 = rate3;
    }

    public int getRate4() {
        return rate4;
    }

    public void setRate4(int rate4) {
        this.rate4 = rate4;
    }

    public int getLevel1() {
        return level1;
    }

    public void setLevel1(int level1) {
        this.level1 = level1;
    }

    public int getLevel2() {
        return level2;
    }

    public void setLevel2(int level2) {
        this.level2 = level2;
    }

    public int getLevel3() {
        return level3;
    }

    public void setLevel3(int level3) {
        this.level3 = level3;
    }

    public int getLevel4() {
        return level4;
    }

    public void setLevel4(int level4) {
        this.level4 = level4;
    }
}
