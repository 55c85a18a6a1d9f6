package com.albetix.phone.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.AppTestBase;
import com.albetix.phone.activity.LiveActivity;
import com.albetix.phone.R;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.utils.ClickUtil;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;

/** Live-room tests: a user logs in from the launcher by phone and opens rooms the way the app does. */
public abstract class LiveTestBase extends AppTestBase {

    /** Logs in from the launcher with a phone number (loginByPhone): the main screen, from which rooms open. */
    protected MainActivity startMain(String phone) {
        return loginByPhone(phone);
    }

    protected String uid() {
        return AppConfig.getInstance().getUid();
    }

    /** The dialog fragment the room shows under this tag, once it is there. */
    protected DialogFragment dialog(FragmentActivity a, String tag) {
        waitUntil(() -> a.getSupportFragmentManager().findFragmentByTag(tag) instanceof DialogFragment
                && ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog() != null, 8000);
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Another user enters a room from his own phone: his Live.enterRoom call reaches the server. */
    protected void entersRoom(String uid, String liveuid) {
        server.user(uid).put("token", uid + "-token");
        try {
            new URL(server.host() + "?service=Live.enterRoom&uid=" + uid + "&token=" + uid + "-token&liveuid=" + liveuid).openStream().close();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The user card of the first viewer in the room's viewer row, opened by a tap on his avatar. */
    protected DialogFragment card(LiveActivity room, String name) {
        RecyclerView users = room.findViewById(R.id.user_recyclerView);
        waitUntil(() -> users.getChildCount() > 0, 8000);
        tap(users.getChildAt(0));
        DialogFragment card = dialog(room, "LiveUserDialogFragment");
        waitUntil(() -> name.equals(text(card.getDialog().findViewById(R.id.name))), 8000);
        return card;
    }

    /** Types text into the latest plain dialog (DialogUitl input) and presses its confirm button. */
    protected void answerLatestDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (text != null) firstEditText(d.getWindow().getDecorView()).setText(text);
        tap(d.findViewById(android.R.id.button1));
        idle();
    }

    protected static EditText firstEditText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEditText(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /** Taps a button once the app's shared 800 ms double-tap guard (ClickUtil) lets it through. */
    protected void tap(View v) {
        waitUntil(() -> System.currentTimeMillis() - (long) field(null, ClickUtil.class, "sLastClickTime") >= 800, 5000);
        super.tap(v);
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Object field(Object o, Class<?> cls, String name) {
        try {
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static void setField(Object o, Class<?> cls, String name, Object value) {
        try {
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            f.set(o, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected boolean shows(LiveActivity a, String text) {
        for (String t : texts(a.getWindow().getDecorView())) if (t.contains(text)) return true;
        return false;
    }
}
