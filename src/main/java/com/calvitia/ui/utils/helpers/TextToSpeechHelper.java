/*
 * A lazily created singleton that speaks text only when the SPEECH_VOICE boolean in the
 * routing_preferences file is true; the preference defaults to false. When the helper is not
 * ready, say creates a TextToSpeech engine and speaks the text from its init callback once the
 * default locale is accepted. Later calls speak directly while isReady is true. shutdown releases
 * the engine and clears isReady, so the next say builds a new engine.
 */
package com.calvitia.ui.utils.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.speech.tts.TextToSpeech;

import com.calvitia.ui.R;

import java.util.Locale;

public class TextToSpeechHelper {

    TextToSpeech textToSpeech;
    boolean isReady;

    private static TextToSpeechHelper instance;

    /**
     * synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized TextToSpeechHelper getInstance(){
        if(instance == null)
            instance = new TextToSpeechHelper();
        return  instance;
    }

    private TextToSpeechHelper(){
    }

    /**
     * Returns silently for a null context or a disabled preference. While not ready, each call
     * shuts down any earlier engine and starts a new one bound to this call's text.
     */
    public void say(Context context, final CharSequence text) {
        if (context == null)
            return;
        if(!isSpeechPreferenceEnabled(context))
            return;
        if(!isReady) {
            if (textToSpeech != null)
                textToSpeech.shutdown();
            textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.ERROR) {
                        return;
                    }

                    int result = textToSpeech.setLanguage(Locale.getDefault());

                    // On init error, missing data or an unsupported locale, isReady stays false
                    // and the text is not spoken; the next say retries with a fresh engine.
                    if (result != TextToSpeech.LANG_MISSING_DATA
                            && result != TextToSpeech.LANG_NOT_SUPPORTED) {
                        isReady = true;
                        speakNow(text);
                    }
                }
            });
        } else
            speakNow(text);
    }

    /**
     * QUEUE_FLUSH drops anything queued or playing, so only the latest text is heard. The
     * utterance id is the text's hash code, and pitch and rate are reset to 1.0 on each call.
     */
    final void speakNow(CharSequence text){
        if (!isReady) return;
        if (textToSpeech != null) {
            textToSpeech.setPitch(1.0f);
            textToSpeech.setSpeechRate(1.0f);
            textToSpeech.speak(
                    text,
                    TextToSpeech.QUEUE_FLUSH,
                    null,
                    String.valueOf(text.hashCode()));
        }
    }

    /**
     * The field keeps the released engine reference; with isReady false, say replaces it before
     * speaking again.
     */
    public void shutdown() {
        if(textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        isReady = false;
    }

    public boolean isSpeechPreferenceEnabled(Context context){
        SharedPreferences preferences =
                context.getSharedPreferences(
                        context.getString(R.string.routing_preferences), Context.MODE_PRIVATE);
        return preferences.getBoolean("SPEECH_VOICE", false);
    }

    public void setSpeechPreference(Context context, boolean prefValue){
        SharedPreferences preferences =
                context.getSharedPreferences(
                        context.getString(R.string.routing_preferences), Context.MODE_PRIVATE);
        preferences.edit().putBoolean("SPEECH_VOICE", prefValue).apply();
    }
}
