/*
 * Tests the remove-ads purchase and the timed unlocks that the ad banners ask for. Purchases go
 * through a DesktopPurchaseManager. The default one answers unpaid, while PaidStore answers every
 * purchase, and optionally the restore made when the harness starts, with a paid transaction.
 * Being paid hides the remove-ads button and moves the banners, whose positions are read only
 * after Stage.act has run. Unlocks are rows in t_items, and the tests age them by shifting their
 * times back.
 */
package app.patch;

import app.SynthHarness;
import app.desktop.DesktopPurchaseManager;
import app.envelope.TileGridPanel;
import app.envelope.TogglePanel;

import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.sql.Database;
import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;

import static app.SynthHarness.*;
import static org.junit.Assert.*;

public class PurchaseTest {

    /** A store that, here in the tests alone, answers with a paid transaction. */
    static class PaidStore extends DesktopPurchaseManager {
        /**
         * Decides whether purchaseRestore reports one remove_ads transaction or none.
         */
        final boolean onRestore;

        PaidStore(boolean onRestore) {
            this.onRestore = onRestore;
        }

        Transaction paid(String identifier) {
            Transaction transaction = new Transaction();
            transaction.setIdentifier(identifier);
            return transaction;
        }

        @Override
        public void purchase(String identifier) {
            // observer is inherited from DesktopPurchaseManager, and every purchase is reported to
            // it as paid.
            observer.handlePurchase(paid(identifier));
        }

        @Override
        public void purchaseRestore() {
            observer.handleRestore(onRestore ? new Transaction[]{paid("remove_ads")} : new Transaction[0]);
        }
    }

    @After
    public void unpay() throws Exception {
        Field paid = SynthApp.class.getDeclaredField("paid");
        paid.setAccessible(true);
        // paid is static, so it would outlive the harness. Resetting it after each test keeps a
        // paid state from leaking into the next test.
        paid.set(null, false);
    }

    private static void settle(SynthHarness h) {
        // Runs the stage's actions for 3 seconds, so any banner movement has finished before
        // positions are read.
        h.<Stage>field("stage").act(3f);
    }

    @Test
    public void buyIsAnsweredUnpaidByTheStandIn() {
        SynthHarness h = new SynthHarness();
        tap(h.field("removeAdsButton"));
        // With the default store, the failed purchase reaches the user through showMessage, and
        // nothing changes.
        assertEquals("MESSAGE Error: remove_ads was not paid: no store on this machine", h.lastLine());
        assertFalse(h.app.isPaid());
        assertTrue(h.<Actor>field("removeAdsButton").isVisible());
    }

    @Test
    public void aPaidPurchaseRemovesTheAds() {
        SynthHarness h = new SynthHarness(new PaidStore(false), null);
        tap(h.field("removeAdsButton"));
        assertTrue(h.app.isPaid());
        assertFalse(h.<Actor>field("removeAdsButton").isVisible());
        settle(h);
        assertEquals(300, h.<Actor>field("adBanner").getY(), 0.01);
        assertEquals(800, h.<TileGridPanel>field("loadPanel").adBanner.getY(), 0.01);
        // Once paid, the main banner settles at y 300 and both panel banners at y 800.
        assertEquals(800, h.<TogglePanel>field("midiPanel").adBanner.getY(), 0.01);

        call(h.app, "refreshUnlocks");
        settle(h);
        // refreshUnlocks must not bring the main banner back for a paid user.
        assertEquals(300, h.<Actor>field("adBanner").getY(), 0.01);
    }

    @Test
    public void aRestoreAtInstallTakesThePaidPath() {
        SynthHarness h = new SynthHarness(new PaidStore(true), null);
        assertTrue(h.app.isPaid());
        assertFalse(h.<Actor>field("removeAdsButton").isVisible());
        // A paid user has all six items of category 1 unlocked.
        assertArrayEquals(new boolean[]{true, true, true, true, true, true}, h.app.getUnlockedItems(1));
    }

    @Test
    public void adPanelsAskForAnUnlockThatIsNeverGranted() {
        SynthHarness h = new SynthHarness();
        tap(h.field("adBanner"));
        tap(h.<TileGridPanel>field("loadPanel").adBanner);
        tap(h.<TogglePanel>field("midiPanel").adBanner);
        assertEquals(java.util.Arrays.asList("AD unlock 1 1: no ad to show", "AD unlock 2 1: no ad to show",
                "AD unlock 3 1: no ad to show"), h.phone.log);
        assertArrayEquals(new boolean[6], h.app.getUnlockedItems(1));
    }

    @Test
    public void aRewardUnlocksItsPanelForThreeHundredSeconds() throws Exception {
        SynthHarness h = new SynthHarness();
        Database db = h.field("mdatabase");
        h.app.recordItemPurchase(2, 1);
        settle(h);
        assertEquals(800, h.<TileGridPanel>field("loadPanel").adBanner.getY(), 0.01);

        db.execSQL("UPDATE t_items SET timestamp = timestamp - 290, timestop = timestop - 290");
        // 290 s after the record, the item is still inside its 300 s window. Index 1 holds item 2,
        // and category 2 stays empty.
        assertArrayEquals(new boolean[]{false, true, false, false, false, false}, h.app.getUnlockedItems(1));
        assertArrayEquals(new boolean[6], h.app.getUnlockedItems(2));

        call(h.app, "refreshUnlocks");
        settle(h);
        assertEquals(0, h.<Actor>field("adBanner").getY(), 0.01);
        assertEquals(800, h.<TileGridPanel>field("loadPanel").adBanner.getY(), 0.01);
        // After the refresh, the main and MIDI banners sit at 0, while the load panel's banner
        // stays at 800 because its item is unlocked.
        assertEquals(0, h.<TogglePanel>field("midiPanel").adBanner.getY(), 0.01);

        db.execSQL("UPDATE t_items SET timestamp = timestamp - 10, timestop = timestop - 10");
        // At 300 s in all, the unlock has already lapsed, so the window does not include its last
        // second.
        assertArrayEquals(new boolean[6], h.app.getUnlockedItems(1));
        call(h.app, "refreshUnlocks");
        settle(h);
        assertEquals(0, h.<TileGridPanel>field("loadPanel").adBanner.getY(), 0.01);

        h.app.recordItemPurchase(2, 1);
        db.execSQL("UPDATE t_items SET timestamp = timestamp - 5, timestop = timestop - 5");
        // A new record starts a fresh window even though the older, expired row is still in the
        // table.
        assertTrue(h.app.getUnlockedItems(1)[1]);
    }
}
