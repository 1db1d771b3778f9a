/*
 * Starts one headless libGDX application when the class loads, with a proxy GL whose shader and
 * program calls report success. Each constructor then builds a fresh SynthApp against a
 * DesktopPhone whose log lines the tests read. The order matters: static driver state, the
 * optional billing and the setup hook are applied before create; then timed tasks are cleared, the
 * initial panels are shown, and the log is emptied last. Static helpers reach private fields and
 * methods by reflection, and touch, tap and drag fire input events straight at an actor.
 */
package app;

import app.desktop.DesktopPhone;
import app.patch.DriverSelector;
import app.patch.SynthApp;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.Timer;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * Builds SynthApp as DesktopLauncher joins it, under the headless backend with a GL that accepts
 * every call, and fires input events at its actors.
 */
public class SynthHarness {

    public final DesktopPhone phone = new DesktopPhone();
    public final SynthApp app;

    static {
        // The create calls return handle 1, and the compile and link status queries write 1 at
        // index 0 of the buffer, so shader programs built during create appear to compile and
        // link.
        GL20 gl = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[]{GL20.class}, (proxy, method, args) -> {
            String name = method.getName();
            if (name.equals("glCreateShader") || name.equals("glCreateProgram")) return 1;
            if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
                    && ((int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS)) {
                ((IntBuffer) args[2]).put(0, 1);
            }
            // Every other call, including the status queries after their write, ends here: String,
            // boolean, int and float returns get empty or zero values, and any other return type,
            // void included, gets null.
            Class<?> type = method.getReturnType();
            if (type == String.class) return "";
            if (type == boolean.class) return false;
            if (type == int.class) return 0;
            if (type == float.class) return 0f;
            return null;
        });
        Gdx.gl = gl;
        Gdx.gl20 = gl;
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        new HeadlessApplication(new ApplicationAdapter() {}, config);
        // A desktop screen of density 1, as the window has; the mock reports 0.
        Gdx.graphics = new MockGraphics() {
            @Override
            public float getPpiX() {
                return 160;
            }
        };
    }

    public SynthHarness() {
        this(null, null);
    }

    /**
     * billing, when given, replaces the launcher's, and beforeCreate runs, before create.
     */
    public SynthHarness(PurchaseManager billing, Runnable beforeCreate) {
        // Removes the file a previous harness left; delete returns false without throwing when the
        // file is absent.
        new File("items01.db").delete();
        // Reset on every construction, because a static keeps whatever an earlier test set.
        DriverSelector.portAutoselect = false;
        app = DesktopLauncher.createApp(phone);
        if (billing != null) app.purchaseManager = billing;
        if (beforeCreate != null) beforeCreate.run();
        app.create();
        app.resize(1600, 900);
        // The timed tasks are run by hand where a test needs them.
        Timer.instance().clear();
        call(app, "showInitialPanels");
        // Cleared last so that startup lines are gone and log.get(0) is the first line a test's
        // own actions produce.
        phone.log.clear();
    }

    /**
     * Searches the runtime class and then each superclass, so the nearest declaration wins. A
     * missing name becomes an AssertionError, and a wrong T shows up only as a ClassCastException
     * where the result is assigned.
     */
    public static <T> T field(Object target, String name) {
        try {
            Class<?> type = target.getClass();
            while (true) {
                try {
                    Field f = type.getDeclaredField(name);
                    f.setAccessible(true);
                    return (T) f.get(target);
                } catch (NoSuchFieldException e) {
                    type = type.getSuperclass();
                    if (type == null) throw e;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public <T> T field(String name) {
        return field(app, name);
    }

    /**
     * Searches only the methods declared on the runtime class itself, matching by name and
     * argument count alone, and invokes the first match in getDeclaredMethods order. An exception
     * thrown by the method arrives wrapped in an AssertionError.
     */
    public static Object call(Object target, String name, Object... args) {
        try {
            for (Method m : target.getClass().getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    m.setAccessible(true);
                    return m.invoke(target, args);
                }
            }
            throw new AssertionError("no method " + name);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public String lastLine() {
        return phone.log.isEmpty() ? null : phone.log.get(phone.log.size() - 1);
    }

    /**
     * Takes actor-local coordinates and converts them to the stage coordinates that InputEvent
     * carries. fire hands the event to this actor and its ancestors without the stage's hit test.
     */
    public static void touch(Actor actor, InputEvent.Type type, float x, float y) {
        Vector2 p = actor.localToStageCoordinates(new Vector2(x, y));
        InputEvent event = new InputEvent();
        event.setType(type);
        event.setStage(actor.getStage());
        event.setStageX(p.x);
        event.setStageY(p.y);
        event.setPointer(0);
        event.setButton(0);
        actor.fire(event);
    }

    public static void tap(Actor actor) {
        tapAt(actor, actor.getWidth() / 2, actor.getHeight() / 2);
    }

    public static void tapAt(Actor actor, float x, float y) {
        touch(actor, InputEvent.Type.touchDown, x, y);
        touch(actor, InputEvent.Type.touchUp, x, y);
    }

    /**
     * Presses at the centre, drags up by dy and lets go.
     */
    public static void drag(Actor actor, float dy) {
        float x = actor.getWidth() / 2, y = actor.getHeight() / 2;
        touch(actor, InputEvent.Type.touchDown, x, y);
        touch(actor, InputEvent.Type.touchDragged, x, y + dy);
        touch(actor, InputEvent.Type.touchUp, x, y + dy);
    }
}
