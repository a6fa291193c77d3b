/*
 * Checks how HttpModel sorts a request's outcome into one of the three OnHttpCallBack methods.
 * Each test builds a model for one entity class and passes it a fresh Answer that records which
 * callback ran. The test then polls until the answer's kind is set. After that it asserts on the
 * request code, the entity handed to the callback and what model.getData() kept.
 */
package com.pridenia.gx.manager;

import android.app.Activity;

import com.pridenia.gx.AppTestBase;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.model.EntityLogin;
import com.pridenia.gx.model.EntityTels;

import org.junit.Test;

import zuo.biao.library.interfaces.IErrorCodeTool;
import zuo.biao.library.interfaces.OnHttpCallBack;
import zuo.biao.library.model.EntityBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The answer rules every screen rests on: HttpManager's answer, parsed by HttpModel, to the screen's callback. */
public class HttpModelTest extends AppTestBase {

    /** Records which callback the model called. */
    private static class Answer implements OnHttpCallBack {
        /**
         * Which callback ran: "success", "codeError" or "error". It stays null until one of them
         * has run, and await polls on that.
         */
        String kind;
        int requestCode;
        EntityBase data;
        Exception error;

        /**
         * Both getters return null, because the test has no activity or error-code tool to offer
         * the model.
         */
        public Activity getActivity() { return null; }
        public IErrorCodeTool getErrorCodeTool() { return null; }
        public void Success(String url, int requestCode, EntityBase data) { set("success", requestCode, data, null); }
        public void CodeError(String url, int requestCode, EntityBase data) { set("codeError", requestCode, data, null); }
        public void Error(String url, int requestCode, Exception e) { set("error", requestCode, null, e); }

        /**
         * Every callback funnels through here, so a second call would overwrite the first. The
         * field a callback does not carry (data or error) is set to null.
         */
        private void set(String kind, int requestCode, EntityBase data, Exception e) {
            this.kind = kind;
            this.requestCode = requestCode;
            this.data = data;
            this.error = e;
        }
    }

    /**
     * Blocks in waitFor until kind is non-null, then returns the same Answer so a test can write
     * await(answer).kind.
     */
    private static Answer await(Answer answer) throws Exception {
        waitFor(() -> answer.kind != null);
        return answer;
    }

    @Test
    public void successParsesTheEntity() throws Exception {
        HttpModel<EntityTels> model = new HttpModel<>(EntityTels.class, app());
        Answer answer = new Answer();
        // Request code 6 has no meaning of its own; it must come back unchanged in the callback.
        model.get(HttpRequest.URL_BASE + "/mch/mch/v1/sys/tels", 6, answer);
        assertEquals("success", await(answer).kind);
        assertEquals(6, answer.requestCode);
        // The outer getData() is the parsed EntityTels, and its own getData() is the inner record
        // that holds the phone number.
        assertEquals("400-800-1234", model.getData().getData().getTel());
    }

    @Test
    public void errorCodeKeepsTheEntity() throws Exception {
        HttpModel<EntityLogin> model = new HttpModel<>(EntityLogin.class, app());
        Answer answer = new Answer();
        model.post(HttpRequest.postLoginWx("stranger"), HttpRequest.URL_BASE + "/mch/account/v2/wx/login", 4, answer);
        assertEquals("codeError", await(answer).kind);
        // A codeError still hands over the parsed entity, here with code "4004". The model keeps
        // that entity too, so its open id stays readable.
        assertEquals("4004", answer.data.getCode());
        assertEquals("wx-openid-stranger", model.getData().getData().getOpenId());
    }

    @Test
    public void transportFailureAndNon2xxAreErrors() throws Exception {
        HttpModel<EntityBase> model = new HttpModel<>(EntityBase.class, app());
        Answer refused = new Answer();
        // Nothing listens on port 1 of the loopback address, so the connection fails and Error
        // must receive a non-null exception.
        model.get("http://127.0.0.1:1/mch/mch/v1/sys/tels", 1, refused);
        assertEquals("error", await(refused).kind);
        assertNotNull(refused.error);

        Answer notFound = new Answer();
        // The test expects this PUT to end in Error as well and to leave getData() null, so no
        // entity is stored for it.
        model.put(HttpRequest.postLogout(), HttpRequest.URL_BASE + "/mch/account/v2/logout", 2, notFound);
        assertEquals("error", await(notFound).kind);
        assertNull(model.getData());
    }
}
