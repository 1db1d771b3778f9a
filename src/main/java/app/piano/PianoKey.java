/*
 * A pressable key that builds its note-on and note-off messages once, at construction. Pressing
 * sends note-on and vibrates the device for 40 ms, and releasing sends the matching note-off
 * through the host's engine.
 */
package app.piano;

import app.button.PressableSpriteGroup;
import app.midi.MidiHost;
import app.midi.MidiMessage;

import com.badlogic.gdx.Gdx;

public class PianoKey extends PressableSpriteGroup{
    
    /**
     * Static, so all keys share one host, and each new key replaces it with the host it was given.
     */
    protected static MidiHost synth;
    protected MidiMessage noteOnMessage;
    protected MidiMessage noteOffMessage;
    
    public PianoKey(int key, int velocity, MidiHost synth){
        super(false);
        
        this.noteOnMessage = new MidiMessage(MidiMessage.Command.NOTE_ON, key, velocity);
        this.noteOffMessage = new MidiMessage(MidiMessage.Command.NOTE_OFF, key, velocity);
        
        PianoKey.synth = synth;
        
        this.setName("PianoKey " + key);
    }
    
    @Override
    public void onPress(){
        synth.getEngine().send(noteOnMessage);
        Gdx.input.vibrate(40);
    }
    
    @Override
    public void onRelease(){
        synth.getEngine().send(noteOffMessage);
    }

}
