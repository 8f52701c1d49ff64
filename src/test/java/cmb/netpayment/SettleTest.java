package cmb.netpayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.Charset;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import cmb.netpayment.standin.BankServiceStandIn;

/** The merchant client against the bank stand-in on this machine, and the check of the bank's signed replies. */
@RunWith(RobolectricTestRunner.class)
public class SettleTest {
    private static final int INET_SUCCESS = 0;
    private static final int INET_NOT_LOGIN = 3;
    private static final int INET_INPUTPARA_ERROR = 6;
    private static final int INET_CANNOT_SETTLEORDER = 11;
    private static final int INET_CANNOT_REFUNDORDER = 13;

    private BankServiceStandIn bank;
    private Settle settle;

    @Before
    public void setUp() throws Exception {
        bank = new BankServiceStandIn();
        settle = new Settle();
        settle.testit();
        settle.SetTimeout(5000, 5000);
        assertEquals(INET_SUCCESS, settle.SetOptions(bank.host()));
    }

    @After
    public void tearDown() {
        bank.stop();
    }

    @Test
    public void settlingAnUnpaidOrderFailsWithTheBanksReason() {
        assertEquals(INET_SUCCESS, settle.LoginC("0755", "000001", "secret"));
        assertEquals(INET_CANNOT_SETTLEORDER, settle.SettleOrder("B001", "R001"));
        assertTrue(settle.GetLastErr(INET_CANNOT_SETTLEORDER).endsWith(": Order not paid"));
        assertEquals(INET_CANNOT_REFUNDORDER, settle.RefundOrder("20240101", "B001", "1.00", "refund", "v"));
        assertEquals(INET_SUCCESS, settle.Logout());
    }

    @Test
    public void anEmptyReferenceOrPartAmountIsRefused() {
        assertEquals(INET_SUCCESS, settle.LoginC("0755", "000001", "secret"));
        assertEquals(INET_INPUTPARA_ERROR, settle.SettleOrder("B001", ""));
        assertEquals(INET_INPUTPARA_ERROR, settle.SettlePartOrder("B001", "R001", new StringBuilder().toString()));
    }

    @Test
    public void ordersNeedALoginAndCompleteCredentials() {
        assertEquals(INET_NOT_LOGIN, settle.SettleOrder("B001", "R001"));
        assertEquals(INET_INPUTPARA_ERROR, settle.LoginC("0755", "", "secret"));
        assertEquals(INET_INPUTPARA_ERROR, settle.SetOptions(""));
    }

    @Test
    public void bankRepliesAreTrustedOnlyWithAValidSignature() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String data = "BillNo=B001&Amount=1.00&Succeed=Y";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(data.getBytes(Charset.forName("GB2312")));
        StringBuilder sign = new StringBuilder();
        for (byte b : signer.sign()) {
            sign.append(b).append('|');
        }

        Security security = new Security(pair.getPublic().getEncoded());
        assertTrue(security.checkInfoFromBank(data + "&signature=" + sign));
        assertFalse(security.checkInfoFromBank(data.replace("1.00", "9.00") + "&signature=" + sign));
        assertFalse(security.checkInfoFromBank("no signature here"));
    }
}
