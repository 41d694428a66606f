/*
 * Checks the wallet and payout screens under Robolectric against a stored profile with 20000
 * points. The wallet shows the stored profile and counts, and opens the profile form or the redeem
 * screen. The redeem screen sends the chosen amount and method to the payment request screen,
 * which takes the coins off only when enough are stored. A last test checks that the rate screen
 * is registered and opens the store page for this package. Every test starts from a fresh app
 * start with the same seeded values.
 */
package com.rk.Info.solution.video.fullscreen.Activity;

import static com.rk.Info.solution.video.fullscreen.Activity.ScreenHost.click;
import static com.rk.Info.solution.video.fullscreen.Activity.ScreenHost.next;
import static com.rk.Info.solution.video.fullscreen.Activity.ScreenHost.nextClass;
import static com.rk.Info.solution.video.fullscreen.Activity.ScreenHost.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.rk.Info.solution.video.fullscreen.CommanClass.ApControl;
import com.rk.Info.solution.video.fullscreen.CommanClass.AppUtils;
import com.rk.Info.solution.video.fullscreen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Before
    public void setUp() {
        // Seeds name, number and email plus distinct counts, so each wallet field can be matched
        // to its own stored value.
        ScreenHost.startApp();
        save("name", "Asha");
        save("number", "9876543210");
        save("email", "asha@example.com");
        save("point", "20000");
        save("videoCount", "7");
        save("spinCount", "4");
        save("scratchCount", "3");
        save("slotCount", "2");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void walletShowsTheProfileAndCountsAndOpensEditAndWithdraw() {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        int[] ids = {R.id.tvName, R.id.tvNumber, R.id.tvEmail, R.id.tvPoint,
                R.id.tvVideoCount, R.id.tvSpinCount, R.id.tvScratchCount, R.id.tvSlotCount};
        String[] shown = {"Asha", "9876543210", "asha@example.com", "20000", "7", "4", "3", "2"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], text(wallet, ids[i]));
        }
        // Edit opens the profile form and raises ApControl.needsRefresh, which the fresh start had
        // set to false.
        click(wallet.findViewById(R.id.btnEdit));
        assertEquals(EnterUserDetails.class.getName(), nextClass(wallet));
        assertTrue(ApControl.needsRefresh);
        click(wallet.findViewById(R.id.btnWithdraw));
        assertEquals(Redeem.class.getName(), nextClass(wallet));
    }

    @Test
    public void redeemOpensThePaymentRequestOnceAnAmountIsChosen() {
        Redeem redeem = Robolectric.buildActivity(Redeem.class).setup().get();
        assertEquals("20000", text(redeem, R.id.tvPoint));
        // Redeem with no amount chosen only shows a toast.
        click(redeem.findViewById(R.id.redeem));
        assertEquals("Please Select Valid Amount", ShadowToast.getTextOfLatestToast());
        assertNull(next(redeem));

        // Choosing a method tab shows its own amount buttons and hides the other tab's.
        click(redeem.findViewById(R.id.paypal));
        assertEquals(View.VISIBLE, redeem.findViewById(R.id.paypal_payment_btn).getVisibility());
        assertEquals(View.GONE, redeem.findViewById(R.id.paytm_payment_btn).getVisibility());
        click(redeem.findViewById(R.id.paypal3));
        click(redeem.findViewById(R.id.redeem));
        Intent request = next(redeem);
        assertEquals(Pay_User.class.getName(), request.getComponent().getClassName());

        click(redeem.findViewById(R.id.paytm));
        assertEquals(View.VISIBLE, redeem.findViewById(R.id.paytm_payment_btn).getVisibility());
        assertEquals(View.GONE, redeem.findViewById(R.id.paypal_payment_btn).getVisibility());
        // The PayPal amount went with its tab: no request through the hidden method.
        click(redeem.findViewById(R.id.redeem));
        assertEquals("Please Select Valid Amount", ShadowToast.getTextOfLatestToast());
        assertNull(next(redeem));
    }

    @Test
    public void eachTabOffersSixAmounts() {
        Redeem redeem = Robolectric.buildActivity(Redeem.class).setup().get();
        int[] options = {R.id.paytm1, R.id.paytm2, R.id.paytm3, R.id.paytm4, R.id.paytm5, R.id.paytm6,
                R.id.paypal1, R.id.paypal2, R.id.paypal3, R.id.paypal4, R.id.paypal5, R.id.paypal6};
        int[] coins = {6000, 12000, 18000, 24000, 30000, 36000, 6000, 10000, 14000, 18000, 24000, 30000};
        // Each option is tapped and then Redeem; the request carries that option's amount as
        // "coins".
        for (int i = 0; i < options.length; i++) {
            click(redeem.findViewById(options[i]));
            click(redeem.findViewById(R.id.redeem));
            Intent request = next(redeem);
            assertEquals(coins[i], request.getIntExtra("coins", 0));
            // The default given to getBooleanExtra is the opposite of the expected value, so a
            // request without the "paytm" extra fails. The first six must say true and the PayPal
            // six false.
            assertEquals(i < 6, request.getBooleanExtra("paytm", i >= 6));
        }
    }

    /**
     * Opens the payment request for Paytm with the given coins and checks it shows the hint
     * followed by the stored number. It then taps Request and returns the dialog that opened.
     */
    private Dialog requestPayment(int coins) {
        Pay_User pay = Robolectric.buildActivity(Pay_User.class,
                new Intent().putExtra("paytm", true).putExtra("coins", coins)).setup().get();
        assertEquals(pay.getString(R.string.number_hint) + " 9876543210", text(pay, R.id.number));
        click(pay.findViewById(R.id.request_payment));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void paymentRequestShowsTheStoredNumberAndTakesTheCoinsOff() {
        // 14000 of the 20000 stored points is enough, so the request succeeds and 6000 remain.
        Dialog dialog = requestPayment(14000);
        assertEquals("Success", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        click(dialog.findViewById(R.id.ok));
        assertFalse(dialog.isShowing());
        assertEquals("6000", AppUtils.getPoint());
    }

    @Test
    public void paymentRequestWithTooFewPointsTakesNothing() {
        // 24000 is more than the 20000 stored, so the request is refused and the points stay
        // untouched.
        Dialog dialog = requestPayment(24000);
        assertEquals("Sorry", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("You have not enough coins", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        click(dialog.findViewById(R.id.ok));
        assertEquals("20000", AppUtils.getPoint());
    }

    @Test
    public void walletShowsThePointsLeftAfterAPaymentOnReturn() {
        ActivityController<WalletActivity> wallet = Robolectric.buildActivity(WalletActivity.class).setup();
        // The wallet is stopped while a 6000-coin request runs elsewhere, then brought back
        // through restart.
        wallet.pause().stop();
        click(requestPayment(6000).findViewById(R.id.ok));
        wallet.restart().start().resume();
        // The wallet rereads the points on return: 20000 less 6000 shows as 14000.
        assertEquals("14000", text(wallet.get(), R.id.tvPoint));
    }

    @Test
    public void rateUsIsRegisteredAndOpensTheStorePageForThisPackage() throws Exception {
        RateUs rate = Robolectric.buildActivity(RateUs.class).setup().get();
        click(rate.findViewById(R.id.btnPlayStore));
        Intent store = next(rate);
        // Resolving the component through the package manager shows the rate screen is declared
        // for this package.
        assertEquals(RateUs.class.getName(),
                rate.getPackageManager().getActivityInfo(new ComponentName(rate, RateUs.class), 0).name);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent is a plain VIEW of the market details page for this app's own package
        // name.
        assertEquals(Uri.parse("market://details?id=" + rate.getPackageName()), store.getData());
    }
}
