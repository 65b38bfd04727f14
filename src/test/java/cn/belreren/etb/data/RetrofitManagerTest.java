/*
 * Builds MainApi through a real RetrofitManager against the test server, blocks for the agreement
 * reply, and checks the envelope's status and non-empty title.
 */
package cn.belreren.etb.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import cn.belreren.etb.ServerTestBase;
import cn.belreren.etb.api.MainApi;
import cn.belreren.etb.bean.RespMsg;
import cn.belreren.etb.bean.login.AgreementBean;

public class RetrofitManagerTest extends ServerTestBase {

    @Test
    public void callsGoToTheConfiguredHostAndDecodeTheEnvelope() {
        // toBlocking().first() waits for the first emitted reply, so the assertions see the
        // decoded result.
        RespMsg<AgreementBean> reply = new RetrofitManager().create(MainApi.class).getAgreementInfo().toBlocking().first();
        assertEquals(RespMsg.SUCCESS_CODE, reply.getStatus());
        assertFalse(reply.getData().getTitle().isEmpty());
    }
}
