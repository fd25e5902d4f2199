/*
 * Sets the TextToSpeechHelper singleton's speech preference through the context, then calls say.
 * Whether a TextToSpeech engine exists, and what it last spoke, is read through Robolectric's
 * ShadowTextToSpeech. The engine's init callback is fired by hand, and the spoken text is checked
 * only after that.
 */
package com.calvitia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.calvitia.ui.utils.helpers.TextToSpeechHelper;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Navigation instructions are spoken only while the speech preference is on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextToSpeechHelperTest {
    @Test
    public void speaksOnlyWhenSpeechIsOn() {
        Context context = RuntimeEnvironment.getApplication();
        TextToSpeechHelper helper = TextToSpeechHelper.getInstance();

        helper.setSpeechPreference(context, false);
        helper.say(context, "Turn left at the saloon");
        // With speech off, say creates no engine at all, so there is no last TextToSpeech
        // instance.
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());

        helper.setSpeechPreference(context, true);
        // With speech on, the same call creates an engine; nothing is checked as spoken yet.
        helper.say(context, "Turn left at the saloon");
        // the platform engine has the device language and reports that it is ready
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        // Robolectric does not run the engine's init on its own, so the test calls onInit with
        // SUCCESS; only after this is the text asserted as spoken.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Turn left at the saloon",
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }
}
