/*
 * Checks that a SocketClient connected straight to the test server's socket port passes each
 * message type sent through SocketChatUtil to the matching SocketMessageListener method. A dynamic
 * proxy records every listener call, with its method name and arguments, in a
 * CopyOnWriteArrayList. await blocks until a call of a given name appears, returns its arguments
 * and empties the list, so each send must be followed by its await before the next send. One
 * connection to room 101 carries the whole sequence: chat and notices, votes, admin and kick, a
 * mute that turns the sender's next line into a toast, then a super-admin close and the live end.
 */
package com.albetix.phone.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.albetix.phone.R;
import com.albetix.phone.bean.LiveChatBean;
import com.albetix.phone.socket.SocketChatUtil;
import com.albetix.phone.socket.SocketClient;
import com.albetix.phone.socket.SocketMessageListener;
import com.albetix.phone.utils.WordUtil;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Rule: SocketClient hands every message type the stand-in's room socket sends to its listener method. */
public class SocketDispatchTest extends LiveTestBase {

    /** Calls received by the listener: method name and arguments. */
    private final List<Object[]> calls = new CopyOnWriteArrayList<>();
    /**
     * Calls to Object methods are answered here and never recorded (equals by identity), so only
     * listener callbacks reach calls; a callback with no arguments is stored with an empty array,
     * so indexing it never meets null.
     */
    private final SocketMessageListener listener = (SocketMessageListener) Proxy.newProxyInstance(
            SocketMessageListener.class.getClassLoader(), new Class<?>[]{SocketMessageListener.class},
            (p, m, a) -> {
                if (m.getDeclaringClass() == Object.class) return m.getName().equals("equals") ? p == a[0] : 0;
                calls.add(new Object[]{m.getName(), a == null ? new Object[0] : a});
                return null;
            });

    /**
     * Clearing after the match matters: two onChat messages in a row would otherwise both match
     * the first recorded call.
     */
    private Object[] await(String method) {
        waitUntil(() -> find(method) != null, 8000);
        Object[] args = find(method);
        calls.clear();
        return args;
    }

    /**
     * Returns the arguments of the earliest recorded call with that name, or null; the loop walks
     * a snapshot, so the socket thread may keep appending meanwhile.
     */
    private Object[] find(String method) {
        for (Object[] c : calls) if (c[0].equals(method)) return (Object[]) c[1];
        return null;
    }

    @Test
    public void eachMessageReachesItsListener() {
        startMain("5550301");
        String me = uid();
        // The client gets the recording proxy as its listener, so no room activity is involved.
        SocketClient client = new SocketClient("http://127.0.0.1:" + server.socketPort() + "/socket.io", listener);
        client.connect("101", "101_1");
        assertEquals(true, await("onConnect")[0]);

        SocketChatUtil.sendChatMessage(client, "hi all", false, 30, 0);
        assertEquals("hi all", ((LiveChatBean) await("onChat")[0]).getContent());
        SocketChatUtil.sendSystemMessage(client, "room notice");
        assertEquals("room notice", ((LiveChatBean) await("onChat")[0]).getContent());
        SocketChatUtil.sendLightMessage(client);
        await("onLight");
        SocketChatUtil.sendRedPackMessage(client);
        assertTrue(((LiveChatBean) await("onRedPack")[0]).getContent().endsWith(" sent a red packet"));
        SocketChatUtil.sendBuyGuardMessage(client, "300", 2, 1);
        await("onBuyGuard");
        SocketChatUtil.sendUpdateVotesMessage(client, 5f, 1);
        Object[] votes = await("onUpdateVotes");
        // The room id given to connect comes back as the first argument of onUpdateVotes.
        assertEquals("101", votes[0]);
        assertEquals(1, votes[2]);
        SocketChatUtil.translateMsg(client, "bonjour");
        assertEquals("bonjour", await("onTranslateMsg")[1]);
        SocketChatUtil.getFakeFans(client);
        assertFalse(((List<?>) await("addFakeFans")[0]).isEmpty());
        SocketChatUtil.sendContactInfo(client, me, "wechat: anna");
        assertEquals("wechat: anna", await("onContactInfo")[0]);
        SocketChatUtil.sendSetAdminMessage(client, 1, "102", "Ben");
        Object[] admin = await("onSetAdmin");
        assertEquals("102", admin[0]);
        assertEquals(1, admin[1]);
        SocketChatUtil.sendKickMessage(client, "103", "Chloe");
        assertEquals("103", await("onKick")[0]);

        // a muted viewer's line comes back to the sender only, as the "you are muted" notice
        SocketChatUtil.sendShutUpMessage(client, me, "me", "300");
        // await has just cleared calls, so any onChat seen below can only come from the muted
        // user's next line.
        assertEquals(me, await("onShutUp")[0]);
        SocketChatUtil.sendChatMessage(client, "still here?", false, 30, 0);
        waitUntil(() -> WordUtil.getString(R.string.live_you_are_shut).equals(toast()), 8000);
        assertTrue(find("onChat") == null);

        // a super administrator closes the room: the text "stopplay"
        server.user(me).put("_super", "1");
        // superCloseRoom is sent only after the server marks this user with _super set to 1.
        SocketChatUtil.superCloseRoom(client);
        await("onSuperCloseLive");
        SocketChatUtil.sendEndLiveMessage(client);
        await("onLiveEnd");
        client.disConnect(false);
    }
}
