/*
 * Drives the template's account screens inside a FlowHost activity. Setup runs TemplateFlowTest's
 * coreBehindTheGate, marks the welcome intro done and waits for the login screen. Helpers find
 * views only on the fragment that the navigation controller currently shows, click after idling
 * the main looper, read the latest alert dialog, and read stored favourites off the main thread.
 * Tests type into fields, press buttons, then wait for the resulting screen, dialog, toast or
 * stored preference; one test recreates the activity around a SureToSkipDialog.
 */
package com.calvitia.template_core;

import static com.calvitia.map.MapGate.waitFor;
import static com.calvitia.template_core.TemplateFlowTest.app;
import static com.calvitia.template_core.TemplateFlowTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.template_core.data.models.profile.UserProfile;
import com.calvitia.template_core.data.repositories.FavoritesRepository;
import com.calvitia.template_core.managers.PreferenceManager;
import com.calvitia.template_core.ui.login.SureToSkipDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The template's account screens through FlowHost against the server stand-in: create account, favourite malls and stores, profile. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountFlowTest {
    /**
     * Kept so a test can recreate the activity; host is reassigned from the result.
     */
    private ActivityController<FlowHost> controller;
    private FlowHost host;

    @Before
    public void atLogin() throws Exception {
        new TemplateFlowTest().coreBehindTheGate();
        // commit writes synchronously, so the flag is stored before the activity is built and the
        // flow can start at login.
        app().getSharedPreferences("CALVITIA_PREFERENCES", Context.MODE_PRIVATE).edit().putBoolean("COMPLETE_WELCOME_INTRO", true).commit();
        controller = Robolectric.buildActivity(FlowHost.class).setup();
        host = controller.get();
        waitFor(() -> host.at() == R.id.login_fragment);
    }

    private <T extends View> T view(int id) throws InterruptedException {
        // The destination's fragment class name is read first. The wait then requires the shown
        // fragment to be that class and to have a view holding the id, so the view comes from the
        // destination's screen and not from the screen being left.
        String shown = ((FragmentNavigator.Destination) host.nav().getCurrentDestination()).getClassName();
        waitFor(() -> host.screen().getClass().getName().equals(shown) && host.screen().getView() != null && host.screen().requireView().findViewById(id) != null);
        return host.screen().requireView().findViewById(id);
    }

    private void click(int id) throws InterruptedException {
        View v = view(id);
        // One second of main-looper time runs any delayed work the screen has queued before the
        // click lands.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
    }

    private void type(int id, String text) throws InterruptedException {
        this.<EditText>view(id).setText(text);
    }

    private static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when there is no dialog or the latest one is dismissed. Callers compare
        // with a constant's equals, so their waits stay false until the expected message shows.
        return dialog == null || !dialog.isShowing() ? null : String.valueOf(org.robolectric.Shadows.shadowOf(dialog).getMessage());
    }

    /** What the store holds now, read off the main thread (Room refuses the main thread); the save runs on its own thread. */
    private static Object stored(Callable<?> read) {
        // Creates a new single-thread executor for each call. get blocks until the read finishes,
        // any failure becomes an AssertionError, and shutdown lets the thread end.
        ExecutorService reader = Executors.newSingleThreadExecutor();
        try {
            return reader.submit(read).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            reader.shutdown();
        }
    }

    private void signedIn() {
        PreferenceManager prefs = PreferenceManager.getInstance(host);
        // Writes an id and a profile straight into preferences, so the profile and favourites
        // screens have a user without a login round trip.
        prefs.addCalvitiaIdPostLogin("u-frontier-1");
        prefs.storeUserProfile(new UserProfile("Annie", "Oakley", "visitor@museum.example", "US", "+1 307 555 0199", null, null, null, null));
    }

    @Test
    public void createAccountRefusesATakenEmailAndSignsInANewOne() throws Exception {
        click(R.id.bSignUp);
        waitFor(() -> host.at() == R.id.create_account_fragment);
        // This email already exists on the server, so the first attempt is expected to fail.
        type(R.id.etEmail, "visitor@museum.example");
        type(R.id.etPassword, "lasso-42");
        type(R.id.etConfirmPassword, "lasso-42");
        click(R.id.btnCreateAccount);
        Fragment screen = host.screen();
        // The refusal arrives as a DialogFragment in the screen's child fragment manager. The
        // first child is taken as that dialog, and its text is checked once its view exists.
        waitFor(() -> !screen.getChildFragmentManager().getFragments().isEmpty());
        DialogFragment error = (DialogFragment) screen.getChildFragmentManager().getFragments().get(0);
        waitFor(() -> error.getView() != null);
        assertTrue(shows(error.requireView(), "A user with this email already exists"));
        error.dismiss();

        // Only the email changes; both password fields keep lasso-42 from the first attempt.
        type(R.id.etEmail, "rider@museum.example");
        click(R.id.btnCreateAccount);
        waitFor(() -> "Your account has been created".equals(dialogMessage()));
        // The neutral button closes the success dialog, and the flow moves on to choosing
        // favourite malls.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        waitFor(() -> host.at() == R.id.favorite_malls_fragment);
        // The new account leaves a non-empty id and the typed email in preferences.
        assertTrue(PreferenceManager.getInstance(host).getCalvitiaId().length() > 0);
        assertEquals("rider@museum.example", PreferenceManager.getInstance(host).getUserProfile().getEmail());
    }

    @Test
    public void favouriteMallsAndStoresStored() throws Exception {
        signedIn();
        // Navigates directly, skipping login, because signedIn has already stored a user.
        host.nav().navigate(R.id.favorite_malls_fragment);
        RecyclerView malls = view(R.id.chooseMallRecycler);
        // The server lists one property, so exactly one row is expected.
        waitFor(() -> malls.getChildCount() == 1);
        assertTrue(shows(malls, "Frontier Cowboy Museum"));
        malls.getChildAt(0).findViewById(R.id.favorite_item_container).performClick();
        click(R.id.choose_mall_next);
        waitFor(() -> host.at() == R.id.profile_fragment);
        FavoritesRepository local = new FavoritesRepository(app());
        // The favourites are read through a new repository off the main thread, and the mall set
        // must contain only id 1.
        waitFor(() -> Collections.singleton(1).equals(stored(local::getFavoriteMallList)));

        click(R.id.b_profile_favorite_stores);
        waitFor(() -> host.at() == R.id.favorite_stores_fragment);
        RecyclerView stores = view(R.id.chooseStoreRecycler);
        waitFor(() -> stores.getChildCount() > 0);
        // The first store's title is captured before selecting it, so the expected set follows
        // whichever store the server lists first.
        String store = ((TextView) stores.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString();
        stores.getChildAt(0).findViewById(R.id.item_container).performClick();
        click(R.id.btnNextDone);
        waitFor(() -> host.at() == R.id.profile_fragment);
        waitFor(() -> Collections.singleton(store).equals(stored(local::getFavoriteStoreList)));
    }

    @Test
    public void profileShowsTheVisitorAndSavesChanges() throws Exception {
        signedIn();
        host.nav().navigate(NavigationGraphDirections.actionGlobalProfileFragment());
        // Waiting for the last name in the window shows that the profile has been filled in, not
        // only that the screen is open.
        waitFor(() -> host.at() == R.id.profile_fragment && shows(host.getWindow().getDecorView(), "Oakley"));
        assertEquals("Annie", this.<EditText>view(R.id.etProfileName).getText().toString());
        type(R.id.etProfileName, "Calamity");
        click(R.id.bProfileDone);
        waitFor(() -> "Profile updated".equals(ShadowToast.getTextOfLatestToast()));
        // After Done and its toast, the new first name is read back from preferences.
        assertEquals("Calamity", PreferenceManager.getInstance(host).getUserProfile().getName());
    }

    @Test
    public void sureToSkipDialogRebuiltAfterRecreationClosesWithoutItsListener() throws Exception {
        // the listener type is the login package's own
        Class<?> listenerType = Class.forName("com.calvitia.template_core.ui.login.SureToSkipDialog$SureToSkipListener");
        // Every call on this proxy listener returns null, so the dialog can hold a listener that
        // does nothing.
        Object listener = Proxy.newProxyInstance(listenerType.getClassLoader(), new Class<?>[] {listenerType}, (proxy, method, args) -> null);
        // newInstance is looked up by its parameter types and called statically with the proxy and
        // a URL string.
        DialogFragment dialog = (DialogFragment) SureToSkipDialog.class.getMethod("newInstance", listenerType, String.class)
                .invoke(null, listener, "https://calvitia.example/rules");
        dialog.show(host.screen().getChildFragmentManager(), "sureToSkip");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.getDialog().isShowing());
        // recreate destroys and rebuilds the activity. After idling, the new screen's child
        // fragment manager has no fragment under the sureToSkip tag.
        host = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(host.screen().getChildFragmentManager().findFragmentByTag("sureToSkip"));
    }

    @Test
    public void wrongPasswordIsRefusedWithAMessage() throws Exception {
        // A known email with a password the server rejects.
        type(R.id.etEmail, "visitor@museum.example");
        type(R.id.etPassword, "lasso-42");
        click(R.id.btnSignIn);
        waitFor(() -> "Invalid email or password".equals(ShadowToast.getTextOfLatestToast()));
        // The flow stays on the login screen after the refusal.
        assertEquals(R.id.login_fragment, host.at());
    }

    @Test
    public void signInWithATrailingSpaceAfterTheEmail() throws Exception {
        // The trailing space after the email must not block sign-in with the right password,
        // saddle-up.
        type(R.id.etEmail, "visitor@museum.example ");
        type(R.id.etPassword, "saddle-up");
        click(R.id.btnSignIn);
        waitFor(() -> "Login successful".equals(dialogMessage()));
    }

    @Test
    public void forgotPasswordSendsTheResetForAKnownEmailAndRefusesAnUnknownOne() throws Exception {
        click(R.id.tvForgotPwd);
        waitFor(() -> host.at() == R.id.forgot_password_fragment);
        type(R.id.etEmail, "visitor@museum.example");
        click(R.id.bResetPassword);
        waitFor(() -> "An email to reset your password has been sent".equals(dialogMessage()));
        // The sent dialog is closed before the second try, which is answered with a toast instead
        // of a dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        type(R.id.etEmail, "stranger@museum.example");
        click(R.id.bResetPassword);
        waitFor(() -> "This email does not exist".equals(ShadowToast.getTextOfLatestToast()));
    }
}
