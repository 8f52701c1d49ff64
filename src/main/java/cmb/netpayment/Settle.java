/*
 * Keeps a login session with a remote payment HTTP service and sends it commands to settle,
 * cancel, refund and query orders. Most commands build a URL from the scheme flag, the host
 * resolved at login and m_strPath, POST GB2312 form parameters through DoPostCmd, and read a reply
 * whose first character is a flag: 'Y' for success, 'N' for failure with a message, 'R' for a
 * session that must be renewed. On 'R' a command clears m_bLogin, logs in again with the stored
 * branch, company number and password, and retries. SetOptions must run before LoginC, and LoginC
 * before the order commands; failures return an INET_ code that GetLastErr turns into text plus
 * the last stored message. Paged queries share the m_strLastPos cursor and the m_bIsLastPage flag,
 * which PageReset clears.
 */
package cmb.netpayment;

import cmb.MessageDigestHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Properties;
import java.util.Vector;

@NBSInstrumented
public class Settle {

    /**
     * Status codes returned by the public methods. Each value is also the index of its message in
     * szStatusInfo, so these constants and the constructor's addElement calls must stay in the
     * same order.
     */
    private static final int INET_SUCCESS = 0;
    private static final int INET_COMMUNICATION_FAILURE = 1;
    private static final int INET_ALREADY_LOGIN = 2;
    private static final int INET_NOT_LOGIN = 3;
    private static final int INET_LOGIN_FAILURE = 4;
    private static final int INET_LOGOUT_FAILURE = 5;
    private static final int INET_INPUTPARA_ERROR = 6;
    private static final int INET_CANNOT_QUERYONEORDER = 7;
    private static final int INET_CANNOT_QUERYSETTLEDORDER = 8;
    private static final int INET_CANNOT_QUERYCOUNT = 9;
    private static final int INET_CANNOT_QUERYUNSETTLEDORDER = 10;
    private static final int INET_CANNOT_SETTLEORDER = 11;
    private static final int INET_CANNOT_QUERYSINGLEORDER = 12;
    private static final int INET_CANNOT_REFUNDORDER = 13;
    private static final int INET_CANNOT_FIND_PUBLICKEYFILE = 14;
    private static final int INET_MESSAGE_UNTRUTHFUL = 15;
    private static final int INET_CANNOT_QUERYREFUND = 16;
    private static final int INET_UNKOWN_FAILURE = 17;

    // connection property
    private boolean     m_bHttps = true;
    /**
     * Set by SetOptions and read only by LoginC, which resolves it to m_strHttpServer through
     * GetServerName; while it is empty, login ends in INET_COMMUNICATION_FAILURE.
     */
    private String      m_strRootServer = new String();
    /**
     * Host part of every command URL, replaced by LoginC whenever GetServerName returns a
     * non-empty name.
     */
    private String      m_strHttpServer = new String();
    private String      m_strPort;
    /**
     * Command names are appended straight after this prefix, so the trailing '?' makes the command
     * the query string, e.g. prefix plus "DirectExit".
     */
    private String      m_strPath   = "NetPayment/BaseHttp.dll?";
    private String      m_strProxyIP = new String();

    /**
     * Message texts indexed by INET_ code; GetLastErr reads them with elementAt.
     */
    private Vector      szStatusInfo = new Vector();

    // login infomation
    private boolean     m_bLogin  = false;
    /**
     * Client and serial numbers come from the DirectEnter reply at login and are sent with every
     * later command; Logout clears them.
     */
    private String      m_strClientNo   = new String();
    private String      m_strSerialNo   = new String();
    /**
     * Company number and password are stored after a successful login so that an 'R' reply can
     * trigger LoginC again without the caller.
     */
    private String      m_strCoNo       = new String();
    private String      m_strPwd        = new String();

    // page query information
    public  boolean     m_bIsLastPage;
    /**
     * Paging cursor sent as "pos"; PageReset empties it and each successful PageQuery replaces it
     * with the first header line of the reply.
     */
    private String      m_strLastPos;

    // 登录信息
    private String      m_strBranchID;

    // 最后出现的错误信息
    private String      m_strErrMsg;

    /**
     * Timeouts in milliseconds applied to each new connection; they stay 0 until SetTimeout, which
     * java.net treats as no timeout.
     */
    private int         m_connectTimeout;
    private int         m_readTimeout;

    private char []     m_szStatusBuf;

    // 构造函数
    public Settle () {
        // Eighteen entries, indexes 0 to 17, matching INET_SUCCESS through INET_UNKOWN_FAILURE.
        szStatusInfo.addElement("Success");
        szStatusInfo.addElement("Communication failed");
        szStatusInfo.addElement("You have already loged in");
        szStatusInfo.addElement("You have not loged in");
        szStatusInfo.addElement("Login failed");
        szStatusInfo.addElement("Logout failed");
        szStatusInfo.addElement("Inputed parameters are not correct");
        szStatusInfo.addElement("Can't query this order bill");
        szStatusInfo.addElement("Can't get settled orders");
        szStatusInfo.addElement("Can't get the count of unsettled order");
        szStatusInfo.addElement("Can't get unsettled orders");
        szStatusInfo.addElement("Can't settle or cancel this order bill");
        szStatusInfo.addElement("Can't get single order");
        szStatusInfo.addElement("Can't do refund for this order");
        szStatusInfo.addElement("Can't find public key file");
        szStatusInfo.addElement("This message can NOT be trusted");
        szStatusInfo.addElement("Can't get refund data");
        szStatusInfo.addElement("Some unknown error");
    }

    // 和服务器通信：获取数据 (使用url以get的方式)
    private String ContactServer(String surl,String method) {
        HttpURLConnection connection = null;
        BufferedInputStream in = null;
        try {
            // An empty method means GET; GetCookieInfo passes "" to fetch DirectEnter this way.
            if (method.length() == 0)
                method = "GET";
            URL url = new URL(surl);
            // The cast to HttpURLConnection holds only for http and https URLs, which are the only
            // schemes built in this class.
            connection = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
            connection.setConnectTimeout(m_connectTimeout);
            connection.setReadTimeout(m_readTimeout);
            connection.setRequestMethod(method);
            in = new BufferedInputStream(connection.getInputStream());
            int i;
            byte[] buf = new byte[4096];
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            // Reads 4096-byte chunks until read returns -1 and collects them all, so the body is
            // decoded only once, as GB2312, and multibyte characters are not split between chunks.
            for (i = 0; i != -1;){
                i = in.read(buf, 0, 4096);
                if (i != -1)
                    all.write(buf, 0, i);
            }
            in.close();
            connection.disconnect();
            return all.toString("GB2312");
        } catch (Exception ex) {
                // Any exception, including timeouts and HTTP error statuses, ends as "", which
                // callers treat as an empty reply.
                ex.printStackTrace();
                return "";
        } finally {
            // Runs on every path; on success it repeats the close and disconnect done above, and
            // on failure it releases whatever was opened.
            try {
                if (in != null) in.close();
            } catch (IOException e) {
            }
            if (connection != null) connection.disconnect();
        }
    }

    // 直接登录：成功返回true
    private boolean DirectLoginC (String BranchID, String CoNo,String PW, String ClientNo,String SerialNo) {
        String dlg;
        if (m_bHttps)
            dlg = "https://";
        else
            dlg = "http://";
        // Every value is percent-encoded in GB2312, so the form body is plain ASCII before
        // DoPostCmd turns it into bytes.
        String param = "BranchID=" + encodeParam(BranchID);
        param = param + "&CoNo=" + encodeParam(CoNo);
        param = param + "&Pwd=" + encodeParam(PW);
        param = param + "&ClientNo=" + encodeParam(ClientNo);
        param = param + "&SerialNo=" + encodeParam(SerialNo);
        String url = dlg + m_strHttpServer + "/" + m_strPath + "DirectLogonC";

        // Only the first character of the reply matters on success; anything after 'Y' is ignored.
        String response = DoPostCmd(url,param);
        String errMsg = "";
        int Length = response.length();
        if (Length!=0) {
            char c = response.charAt(0);
            if (c=='Y')
                return true;
            else if (c=='N') {
                // The message is the text between the flag and the last character; a reply
                // "Nabcde" gives "abcd".
                errMsg = response.substring(1, response.length()-1);
            } else errMsg = "Can't recognize the returned flag";
        } else errMsg = response;
        m_strErrMsg = errMsg;
        return false;
    }

    /**
     * Posts request to surl with the instance timeouts and caching off, then returns the body
     * decoded by ReadByteStream. Any exception prints a stack trace and returns "", so a transport
     * failure and an empty reply look the same to callers; the finally block closes both streams
     * and disconnects on every path.
     */
    private String DoPostCmd (String surl,String request) {
        URL url;
        String answer;
        HttpURLConnection connection = null;
        BufferedOutputStream out = null;
        BufferedInputStream in = null;

        try {
            url = new URL(surl);
            connection = (HttpURLConnection)NBSInstrumentation.openConnection(url.openConnection());
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(m_connectTimeout);
            connection.setReadTimeout(m_readTimeout);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            out = new BufferedOutputStream(connection.getOutputStream());
            // Encoding with GB2312 matches encodeParam, which has already percent-encoded the
            // values.
            byte [] b = request.getBytes("GB2312");
            out.write(b);
            out.close();
            in = new BufferedInputStream(connection.getInputStream());
            answer = ReadByteStream(in);
            in.close();
            connection.disconnect();
        } catch(IOException e) {
            e.printStackTrace();
            return "";
        } catch(Exception sc) {
            sc.printStackTrace();
            return "";
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException e) {
            }
            try {
                if (out != null) out.close();
            } catch (IOException e) {
            }
            if (connection != null) connection.disconnect();
        }
        if(answer == null)
            return "";
        else
            return answer;
    }

    // 获取会话信息，依次放入CookieInfo：clientNo, serialNo, errMsg
    private boolean GetCookieInfo(Vector CookieInfo) {
        String clientNo = new String();
        String serialNo = new String();
        String errMsg = new String();
        boolean bSuccess = false;
        String response, request;
        String dlg;
        if (m_bHttps)
            dlg = "https://";
        else
            dlg = "http://";

        // An empty method makes ContactServer issue a GET.
        request = "";
        String url = dlg + m_strHttpServer + "/" + m_strPath + "DirectEnter";
        response = ContactServer(url,request);
        int Length = response.length();
        if (Length != 0) {
            char c = response.charAt(0);
            if (c == 'N')
                errMsg = response.substring(1,response.length()-1);
            else if (c == 'Y') {
                // Skips the flag and one separator, then takes two lines: "Y\n123\n456\n" gives
                // clientNo "123" and, after cutting past the first newline, serialNo "456".
                response = response.substring(2);
                clientNo = GetText(response, '\n');
                response = response.substring(response.indexOf("\n") + 1);
                serialNo = GetText(response, '\n');
                bSuccess = true;
            } else errMsg = "Can't recognize the returned flag";
        } else errMsg = "return null";

        // Three elements are always added in this order, empty on failure, so LoginC can read the
        // error text at index 2.
        CookieInfo.addElement(clientNo);
        CookieInfo.addElement(serialNo);
        CookieInfo.addElement(errMsg);
        return bSuccess;
    }

    // 获得服务器名
    private String GetServerName(String strRootServer) {
        String 	dlg;
        if (m_bHttps)
            dlg = "https://";
        else
            dlg = "http://";
        String response;
        // Uppercases the root; only one fixed root host makes a GET for a server-name text file
        // whose whole reply becomes the host, and any other root is used directly, uppercased, as
        // the host.
        strRootServer = strRootServer.toUpperCase();
        if (strRootServer.equals("WWW.CMBCHINA.COM")) {
            String url = dlg + "WWW.CMBCHINA.COM/NetPayment/ServerName.txt";
            response = ContactServer(url,"GET");
        } else response = strRootServer;
        return response;
    }

    // 获取每个数据域
    private String GetText(String szIn, char clrcrf) {
        // Returns the characters before the first delim, or the whole string when it does not
        // occur; with '\0' it returns the whole reply unless it holds a NUL.
        int index, len;
        char cs;
        String szOut = new String(); ;
        len = szIn.length();
        for (index = 0; index < len; index++) {
            cs = szIn.charAt(index);
            if (cs == clrcrf)
                break;
            szOut = szOut + cs;
        }
        return szOut;
    }

    // 对表单参数值进行URL编码
    private static String encodeParam(String value) {
        // String.valueOf turns null into "null", so a null value is sent as that text rather than
        // throwing.
        String s = String.valueOf(value);
        try {
            return URLEncoder.encode(s, "GB2312");
        } catch (UnsupportedEncodingException e) {
            // If the JVM lacks GB2312, the value is sent unencoded.
            return s;
        }
    }

    /**
     * Fetches one page of up to nCount rows from command strPath, appends its data to strResult
     * and advances the m_strLastPos cursor. Returns INET_NOT_LOGIN before any request when logged
     * out, INET_SUCCESS on 'Y', and the caller's nErrRef on 'N', an empty reply or an unknown
     * flag, leaving strResult unchanged in those cases.
     */
    private int PageQuery(String strPath, String strPerQuery, int nCount, int nErrRef, String strErrMsg, StringBuffer strResult) {
        if (!m_bLogin)
            return INET_NOT_LOGIN;

        String urlQuery = "";
        if (m_bHttps)
            urlQuery = "https://";
        else
            urlQuery = "http://";
        String param = "ClientNo=" + encodeParam(m_strClientNo);
        param = param + "&SerialNo=" + encodeParam(m_strSerialNo);
        param = param + "&pos=" + encodeParam(m_strLastPos);
        // Session numbers, cursor and page size are shared by every paged command.
        param = param + "&count=" + nCount;
        String Destination = urlQuery + m_strHttpServer + "/" + m_strPath + strPath;
        // strPerQuery is appended as is, so it must be empty or begin with '&', as every caller's
        // does.
        String response = DoPostCmd(Destination,param+strPerQuery);
        String errMsg;
        if (response.length()==0) {
            errMsg = "Server returns nothing";
        } else {
            char c = response.charAt(0);
            if (c=='Y') {
                // Reply layout is flag, separator, cursor line, flag line, data. For
                // "Y\nABC\nN\nrows", the first newline after index 2 is at 5, so the cursor is
                // "ABC"; the next is at 7, the char at 6 is 'N', so this is the last page, and
                // "rows" is appended.
                int iPos=response.indexOf('\n',2);
                m_strLastPos=response.substring(2,iPos);
                iPos = response.indexOf('\n',iPos+1);
                m_bIsLastPage = (response.charAt(iPos-1) != 'Y');
                strResult.append(response.substring(iPos+1));
                return INET_SUCCESS;
            } else if (c=='N') {
                errMsg = response.substring(1,response.length()-1);
            } else if (c == 'R') {
                // After a successful re-login the same call is repeated with the cursor unchanged,
                // so the page is fetched again from the same position.
                m_bLogin = false;
                if (LoginC(m_strBranchID,m_strCoNo,m_strPwd) != INET_SUCCESS) {
                    // On re-login failure the caller's context text replaces whatever message
                    // LoginC stored.
                    m_strErrMsg = strErrMsg;
                    return INET_LOGIN_FAILURE;
                } else return PageQuery(strPath, strPerQuery, nCount, nErrRef, strErrMsg, strResult);
            } else errMsg = "Can't recognize the returned flag";
        }
        m_strErrMsg = errMsg;
        return nErrRef;
    }

    // 订单结算或取消处理，成功则返回INET_SUCCESS,否则返回错误码
    // strOrderNo: 银行定单号
    // strRefNo: 客户定单号
    // strPartTotal: 部分确认金额
    // strOpera: 操作: 取消，N；
    //          确认        Y；
    //     部分金额确认     P；
    private int ProcOrder(String strOrderNo, String strRefNo, String strPartTotal, String strOpera) {
        String response;
        boolean bSettle;
        // Cleared first so that GetLastErr reports only this call's outcome.
        m_strErrMsg = "";
        if (!m_bLogin)
            return INET_NOT_LOGIN;
        bSettle = m_strCoNo != "" && strOrderNo != "" && !"".equals(strRefNo);
        if (!bSettle)
            return INET_INPUTPARA_ERROR;
        response = "";
        String dlg;
        if (m_bHttps)
            dlg = "https://";
        else
            dlg = "http://";
        String Destination = "";
        String param = "";
        // "Y" confirms and "N" cancels through DirectSettleOrder, with the operation sent as
        // Validate; "P" uses DirectSettlePartOrder with PartAmount instead.
        if (strOpera == "Y" || strOpera == "N") {
            param = param + "CoNo=" + encodeParam(m_strCoNo);
            param = param + "&BillNo=" + encodeParam(strOrderNo);
            param = param + "&RefNo=" + encodeParam(strRefNo);
            param = param + "&Validate=" + encodeParam(strOpera);
            param = param + "&ClientNo=" + encodeParam(m_strClientNo);
            param = param + "&SerialNo=" + encodeParam(m_strSerialNo);
            Destination = dlg + m_strHttpServer + "/" + m_strPath + "DirectSettleOrder";
            response = DoPostCmd(Destination,param);
        }
        if (strOpera=="P") {
            if ("".equals(strPartTotal))
                return INET_INPUTPARA_ERROR;
            // A non-numeric amount throws NumberFormatException out of this method; a zero amount
            // such as "0.00" returns INET_INPUTPARA_ERROR.
            if (Float.valueOf(strPartTotal).floatValue()==0)
                return INET_INPUTPARA_ERROR;
            param = param + "CoNo=" + encodeParam(m_strCoNo);
            param = param + "&BillNo=" + encodeParam(strOrderNo);
            param = param + "&RefNo=" + encodeParam(strRefNo);
            param = param + "&PartAmount=" + encodeParam(strPartTotal);
            param = param + "&ClientNo=" + encodeParam(m_strClientNo);
            param = param + "&SerialNo=" + encodeParam(m_strSerialNo);
            Destination = dlg + m_strHttpServer + "/" + m_strPath + "DirectSettlePartOrder";
            response = DoPostCmd(Destination,param);
        }
        String errMsg;
        // Any other operation sends nothing, leaves the reply empty and falls through to
        // INET_CANNOT_SETTLEORDER with an empty message.
        int Length = response.length();
        if (Length!=0) {
            char c = response.charAt(0);
            if (c=='Y')
                return INET_SUCCESS;
            else  if (c=='N') {
                errMsg = response.substring(1,response.length()-1);
            } else if (c=='R') {
                // The retry after re-login rebuilds the parameters, so it carries the new client
                // and serial numbers.
                m_bLogin=false;
                if (LoginC(m_strBranchID,m_strCoNo,m_strPwd)!=INET_SUCCESS) {
                    m_strErrMsg = "While Settle or cancel Order";
                    return INET_LOGIN_FAILURE;
                } else return ProcOrder(strOrderNo, strRefNo, strPartTotal, strOpera);
            } else errMsg="Can't recognize the returned flag";
        } else errMsg=response;
        m_strErrMsg = errMsg;
        // 'N', empty and unrecognized replies all share this code; m_strErrMsg tells them apart.
        return INET_CANNOT_SETTLEORDER;
    }

    /**
     * Collects all pages of settled orders through concatPages; Type 0 is used by the
     * transaction-date callers and 1 by the settlement-date callers.
     */
    private int QuerySettledOrder0(String StartDate, String EndDate, int bUseSettleDate, StringBuffer com) {
        String param = "";

        param = "&BeginDate="+encodeParam(StartDate);
        param = param + "&EndDate=" + encodeParam(EndDate);
        param = param + "&Type=" + bUseSettleDate;
        return concatPages("DirectQuerySettledOrderByPage", param, INET_CANNOT_QUERYSETTLEDORDER, "While QuerySettledOrder", com);
    }

    /**
     * Fetches one page of nLine rows, adding Version=1; the caller must run PageReset before the
     * first page.
     */
    private int QuerySettledOrderByPage0(String StartDate, String EndDate, int nLine, int bUseSettleDate, StringBuffer com) {
        String urlQuery = "", param = "";
        urlQuery = "DirectQuerySettledOrderByPage";
        param = "&Version=1";
        param = param + "&BeginDate=" + encodeParam(StartDate);
        param = param + "&EndDate=" + encodeParam(EndDate);
        param = param + "&Type=" + bUseSettleDate;
        return PageQuery(urlQuery, param, nLine, INET_CANNOT_QUERYSETTLEDORDER, "While QuerySettledOrder", com);
    }

    /**
     * Queries one order by bill date and number; strCoNo is the session company number, or "Full"
     * when called from QuerySingleOrderSpecial.
     */
    private int QuerySingleOrder0(String strCoNo, String strBillDate,String strOrderNo, StringBuffer strResult) {
        if (!m_bLogin)
            return INET_NOT_LOGIN;

        String dlg, Destination;
        String param;
        if (m_bHttps)
            dlg = "https://";
        else
            dlg = "http://";
        param = "Version=1";
        param = param + "&CoNo=" + encodeParam(strCoNo);
        param = param + "&Date=" + encodeParam(strBillDate);
        param = param + "&BillNo=" + encodeParam(strOrderNo);
        param = param + "&ClientNo=" + encodeParam(m_strClientNo);
        param = param + "&SerialNo=" + encodeParam(m_strSerialNo);
        Destination = dlg + m_strHttpServer + "/" + m_strPath + "DirectQuerySingleOrder";
        String response = DoPostCmd(Destination,param);
        String errMsg;
        int Length = response.length();
        if (Length!=0) {
            char c = response.charAt(0);
            if (c=='Y') {
                // Drops the flag and separator and appends the rest of the reply unparsed.
                response =response.substring(2);
                String strResponse = GetText(response, '\0');
                Length = strResponse.length();
                strResult.append(strResponse);
                return INET_SUCCESS;
            } else if (c=='N')
                errMsg = response.substring(1,response.length()-1);
            else if (c=='R') {
                // After re-login the call repeats with the same arguments and the new session
                // numbers.
                m_bLogin=false;
                if (LoginC(m_strBranchID,m_strCoNo,m_strPwd)!=INET_SUCCESS) {
                    m_strErrMsg = "While Do Order Refund ";
                    return INET_LOGIN_FAILURE;
                } else
                return QuerySingleOrder0(strCoNo, strBillDate,strOrderNo,strResult);
            } else errMsg = "Can't recognize the returned flag";
        } else errMsg=response;
        // 'N', empty and unrecognized replies all return INET_CANNOT_QUERYSINGLEORDER.
        m_strErrMsg = errMsg;
        return INET_CANNOT_QUERYSINGLEORDER;
    }

    /**
     * Every block is gathered first and decoded once at the end, so a GB2312 character split
     * across two 128-byte reads stays whole. A read exception is passed on to the caller.
     */
    private static String ReadByteStream(BufferedInputStream in) throws IOException{
        LinkedList ll = new LinkedList();

        int le;
        int len = 0;

        while (true) {
            // A fresh array for each read; each block is kept in the list together with its fill
            // count le.
            byte [] b = new byte[128];
            if ((le = in.read(b)) == -1)
                break;
            len += le;
            ll.add(new mybuf(b, le));
        }

        // One array of the exact total; only the first size bytes of each block are copied, in
        // read order.
        byte [] b = new byte[len];
        len = 0;

        for (ListIterator itr = ll.listIterator(); itr.hasNext(); ) {
           mybuf it = (mybuf) itr.next();
           for (int i = 0; i < it.size; i++)
               b[len++] = it.buf[i];
        }

        return new String(b,"GB2312");
   }


   /**
    * Opens surl with the instance timeouts and no caching, and returns the body decoded by
    * ReadByteStream; unlike ContactServer, any exception passes to the caller.
    */
   private String URLConnect(String surl) throws Exception {
      URL url;
      URLConnection rulConnection;
      String str;
      BufferedInputStream in;
      url = new URL(surl);
      rulConnection = NBSInstrumentation.openConnection(url.openConnection());
      rulConnection.setConnectTimeout(m_connectTimeout);
      rulConnection.setReadTimeout(m_readTimeout);
      rulConnection.setUseCaches(false);
      rulConnection.setDoInput(true);
      in = new BufferedInputStream(rulConnection.getInputStream());
      str = ReadByteStream(in);
      in.close();
      return str;
   }

    /**
     * Resets the cursor, then calls PageQuery with 100 rows per page, appending each page to
     * Collection, until an error or the last page. Pages read before an error remain in
     * Collection. Example: 250 rows take three calls, 100, 100 and 50, if the server marks the
     * third as last.
     */
    private int concatPages(String path, String specquery, int nErrRef, String strErrref, StringBuffer Collection) {
        int fErr = INET_SUCCESS ;

        PageReset();
        while (true) {
            fErr = PageQuery(path, specquery, 100, nErrRef, strErrref, Collection);
            if (fErr !=  INET_SUCCESS || m_bIsLastPage) break;
        }

        return fErr;
    }

    // 取消一个订单.
    public int CancelOrder(String strOrderNo, String strRefNo) {
        // Operation "N" with no part amount.
        return ProcOrder(strOrderNo, strRefNo, "", "N");
    }

    // 获取最后一次错误信息
    public String GetLastErr(int ErrCode) {
        // Codes outside 0 to 17 are shown as INET_UNKOWN_FAILURE.
        if ((ErrCode > INET_UNKOWN_FAILURE) || (ErrCode < INET_SUCCESS))
            return GetLastErr(INET_UNKOWN_FAILURE);
        // Code 13 with m_strErrMsg "x" gives "Can't do refund for this order: x"; with an empty or
        // null message only the base text is returned.
        String sz = (String)szStatusInfo.elementAt(ErrCode);
        if (m_strErrMsg != null && m_strErrMsg.length()!=0)
            sz = sz + ": " + m_strErrMsg;
        return sz;
    }

    // 登录客户端，成功返回INET_SUCCESS
    public int LoginC(String BranchID, String CoNo,String PW) {
        boolean bLogin;
        // Clearing here means a later GetLastErr shows only this login's message.
        m_strErrMsg = "";
        if (m_bLogin)
            return INET_ALREADY_LOGIN;

        // Empty branch, company number or password is rejected before any request; a null one
        // throws NullPointerException.
        bLogin = BranchID.length()!=0 && CoNo.length()!=0 && PW.length()!=0;
        if (!bLogin)
            return INET_INPUTPARA_ERROR;

        // Login is three steps: resolve the host, get client and serial numbers from DirectEnter,
        // then post the credentials to DirectLogonC.
        String serverName = GetServerName(m_strRootServer);
        if (serverName.length()!=0) {
            m_strHttpServer = serverName;
            Vector CookieInfo = new Vector();
            bLogin = GetCookieInfo(CookieInfo);
            if (bLogin) {
                String clientNo = (String)CookieInfo.elementAt(0);
                String serialNo = (String)CookieInfo.elementAt(1);
                String errMsg = (String)CookieInfo.elementAt(2);
                // The session numbers are stored before DirectLoginC, so they stay set even if
                // that step fails, while m_bLogin stays false.
                m_strClientNo = (String)CookieInfo.elementAt(0);
                m_strSerialNo = (String)CookieInfo.elementAt(1);
                bLogin = DirectLoginC(BranchID, CoNo, PW, clientNo, serialNo);
                if (!bLogin)
                    return INET_LOGIN_FAILURE;

                // Stored only after success, so a failed login never overwrites the values that
                // 'R' handling uses.
                m_strBranchID=BranchID;
                m_strCoNo=CoNo;
                m_strPwd=PW;
                m_bLogin=true;
                return INET_SUCCESS;
            } else m_strErrMsg = (String)CookieInfo.elementAt(2);
        }
        // Reached when the host cannot be resolved or DirectEnter fails; in the second case
        // m_strErrMsg holds the DirectEnter error.
        return INET_COMMUNICATION_FAILURE;
    }

    /**
     * Posts DirectExit with the session numbers. Only a 'Y' reply clears the credentials and
     * m_bLogin; any other reply leaves the session logged in and returns INET_LOGOUT_FAILURE.
     * There is no 'R' handling here.
     */
    public int Logout() {
        m_strErrMsg = "";
        if (!m_bLogin)
            return INET_NOT_LOGIN;
        String response;
        String dlg;
        if (m_bHttps)
            dlg = "https://";
        else
            dlg = "http://";
        String param = "ClientNo=" + encodeParam(m_strClientNo) + "&SerialNo=" + encodeParam(m_strSerialNo);
        String Destination = dlg + m_strHttpServer + "/" + m_strPath + "DirectExit";
        response = DoPostCmd(Destination,param);
        String errMsg;
        int Length = response.length();
        if (Length!=0) {
            char c = response.charAt(0);
            if (c=='Y') {
                m_strCoNo = "";
                m_strPwd = "";
                m_strClientNo = "";
                m_strSerialNo = "";
                m_bLogin = false;
                return INET_SUCCESS;
            }else if (c=='N') {
                errMsg = response.substring(1, response.length()-1);
            }else errMsg = "Can't recognize the returned flag";
        }else errMsg = response;
        m_strErrMsg = errMsg;
        return INET_LOGOUT_FAILURE;
    }

    /**
     * Must run before the first page when a caller pages manually with the public ByPage methods;
     * concatPages calls it itself.
     */
    public void PageReset() {
        m_bIsLastPage = false;
        m_strLastPos = "";
    }

    /**
     * Collects all refund pages in the date range through concatPages.
     */
    public int QueryRefundByDate(String StartDate, String EndDate, StringBuffer collection) {
        String param;
        param = "&BeginDate="+encodeParam(StartDate);
        param = param + "&EndDate="+encodeParam(EndDate);
        return concatPages("DirectQueryRefundByDate", param, INET_CANNOT_QUERYREFUND, "While Query Refund", collection);
    }

    public int QueryRefundByDatePage(String beginDate, String endDate, int nEntryCount, StringBuffer collection) {
        // Only the length of each date is checked, not its content; this check runs before the
        // login check inside PageQuery.
        if (beginDate.length() != 8 || endDate.length() != 8)
        {
            m_strErrMsg = "Invalid Date format";
            return INET_CANNOT_QUERYREFUND;
        }

        String param = "&Version=1&BeginDate="+encodeParam(beginDate);
        param = param + "&EndDate="+encodeParam(endDate);
        return PageQuery("DirectQueryRefundByDate", param, nEntryCount, INET_CANNOT_QUERYREFUND, "While QueryRefundByDate", collection);
    }

    // 这个函数以字符的格式返回'已结算'的订单信息
    // Collection是结果的输出参数
    // CoNo，ClientNo和SerialNo是下级函数的输入参数
    // m_bLogin是输入参数
    public int QuerySettledOrder(String StartDate, String EndDate, StringBuffer collection) {
        // Type 0 selects the transaction-date query.
        return QuerySettledOrder0(StartDate, EndDate, 0, collection);
    }

    /**
     * Sends one unpaged DirectQuerySettledOrder request with the session company number and
     * returns the data after the header.
     */
    public int QuerySettledOrder0(String StartDate, String EndDate, StringBuffer Collection) {
        String response = "";

        if (!m_bLogin)
            return INET_NOT_LOGIN;
        String dlg;
        if (m_bHttps)
            dlg = "https://";
        else
            dlg = "http://";
        String param = "CoNo=" + encodeParam(m_strCoNo);
        param = param + "&BeginData=" + encodeParam(StartDate);
        param = param + "&EndDate=" + encodeParam(EndDate);
        param = param + "&ClientNo=" + encodeParam(m_strClientNo);
        param = param + "&SerialNo=" + encodeParam(m_strSerialNo);
        String Destination = dlg + m_strHttpServer + "/" + m_strPath + "DirectQuerySettledOrder";
        response = DoPostCmd(Destination,param);
        String errMsg;
        int Length = response.length();
        if (Length!=0) {
            char c = response.charAt(0);
            if (c=='Y') {
                // Skips the flag, the separator and the first header line, and appends the
                // remainder.
                response =response.substring(2);
                GetText(response,'\n');
                response = response.substring(response.indexOf("\n")+1);
                String strResponse=GetText(response,'\0');
                Length = strResponse.length();
                Collection.append(strResponse);
                return INET_SUCCESS;
            } else if (c=='N')
                errMsg = response.substring(1,response.length()-1);
            else if (c=='R') {
                // After re-login the retry goes through QuerySettledOrder, so the result then
                // comes from the paged path.
                m_bLogin=false;
                if (LoginC(m_strBranchID,m_strCoNo,m_strPwd)!=INET_SUCCESS) {
                    m_strErrMsg = "While QuerySettledOrder";
                    return INET_LOGIN_FAILURE;
                } else
                return  QuerySettledOrder(StartDate,EndDate,Collection);
            }else errMsg="Can't recognize the returned flag";
        }else errMsg=response;
        m_strErrMsg = errMsg;
        return INET_CANNOT_QUERYSETTLEDORDER;
    }

    // 分页查询交易信息 -- 按交易时间
    public int QuerySettledOrderByPage(String StartDate, String EndDate, int nLine, StringBuffer com) {
        // Type 0: paged by transaction date.
        return QuerySettledOrderByPage0(StartDate, EndDate, nLine, 0, com);
    }

    // 按结算时间查询
    public int QuerySettledOrderBySettleDate(String StartDate,String EndDate,StringBuffer Collection) {
        // Type 1: all pages by settlement date.
        return QuerySettledOrder0(StartDate,EndDate,1,Collection);
    }

    // 分页查询，按结算时间
    public int QuerySettledOrderBySettleDateByPage(String StartDate, String EndDate, int nLine, StringBuffer com) {
        // Type 1: one page by settlement date.
        return QuerySettledOrderByPage0(StartDate, EndDate, nLine, 1, com);
    }

    public int QuerySingleOrder(String strBillDate,String strOrderNo,StringBuffer strResult) {
        // Uses the company number stored at login, which Logout empties.
        return QuerySingleOrder0(m_strCoNo, strBillDate, strOrderNo, strResult);
    }

    public int QuerySingleOrderSpecial(String strBillDate,String strOrderNo,StringBuffer strResult) {
        // Sends the literal "Full" in place of a company number.
        return QuerySingleOrder0("Full", strBillDate, strOrderNo, strResult);
    }

    public int QueryTransact(String StartDate, StringBuffer Collection) {
        // Same date for both ends with Type 1, so it covers the single given day.
        return QuerySettledOrder0(StartDate, StartDate, 1, Collection);
    }

    public int QueryTransactByPage(String StartDate, int nLine, StringBuffer com) {
        // The single-day query, one page at a time.
        return QuerySettledOrderByPage0(StartDate, StartDate, nLine, 1, com);
    }

    // 这个函数以字符的格式返回'未结算'的订单信息
    // Collection是结果的输出参数
    // CoNo，ClientNo和SerialNo是下级函数的输入参数
    // m_bLogin是输入参数
    public int QueryUnsettledOrder(StringBuffer collection) {
        // All pages of unsettled orders; the command needs no parameters beyond the paging ones.
        return concatPages("DirectQueryUnsettledOrderByPage", "", INET_CANNOT_QUERYUNSETTLEDORDER, "While Query Unsettled Order", collection);
    }

    // 这个函数以字符的格式返回'未结算'的订单信息
    // Collection是结果的输出参数
    // CoNo，ClientNo和SerialNo是下级函数的输入参数
    // m_bLogin是输入参数
    public int QueryUnsettledOrder0(StringBuffer Collection) {
        String response = "";
        m_strErrMsg = "";
        if (!m_bLogin)
            return INET_NOT_LOGIN;
        String dlg;
        if (m_bHttps)
            dlg = "https://";
        else
            dlg = "http://";
        String param = "CoNo=" + encodeParam(m_strCoNo);
        param = param + "&ClientNo=" + encodeParam(m_strClientNo);
        param = param + "&SerialNo=" + encodeParam(m_strSerialNo);
        String Destination = dlg + m_strHttpServer + "/" + m_strPath + "DirectQueryUnsettledOrder";
        response = DoPostCmd(Destination,param);
        String errMsg;
        int Length = response.length();
        if (Length!=0) {
            char c = response.charAt(0);
            if (c=='Y') {
                // Drops the flag and separator, then the first header line, and appends the rest.
                response = response.substring(2);
                response = response.substring(response.indexOf("\n")+1);
                String strResponse = GetText(response,'\0');
                Length = strResponse.length();
                Collection.append(strResponse);
                return INET_SUCCESS;
            } else if (c=='N')
                errMsg = response.substring(1,response.length()-1);
            else if (c=='R') {
                // After re-login the retry goes through QueryUnsettledOrder, the paged version.
                m_bLogin=false;
                if (LoginC(m_strBranchID, m_strCoNo, m_strPwd)!=INET_SUCCESS) {
                    m_strErrMsg = "While QueryUnsettledOrder";
                    return INET_LOGIN_FAILURE;
                } else return QueryUnsettledOrder(Collection);
            } else errMsg="Can't recognize the returned flag";
        }else errMsg=response;
        m_strErrMsg = errMsg;
        return INET_CANNOT_QUERYUNSETTLEDORDER;
    }

    public int QueryUnsettledOrderByPage(int nLineCount, StringBuffer com) {
        // One page of nLineCount unsettled orders; call PageReset first.
        return PageQuery("DirectQueryUnsettledOrderByPage", "", nLineCount, INET_CANNOT_QUERYUNSETTLEDORDER, "While QueryUnsettledOrder", com);
    }

    // 退款处理
    public int RefundOrder(String strBillDate,String strOrderNo,String strAmount,String strDesc,String strVCode) {
        String response;
        if (!m_bLogin)
            return INET_NOT_LOGIN;

        String dlg;
        if (m_bHttps)
            dlg = "https://";
        else
            dlg = "http://";

        // The digest input joins the session numbers, strVCode, branch, company number and order
        // fields in this fixed order; strVCode is not sent itself, only through the digest sent as
        // Vcode.
        String buffer = m_strSerialNo + strVCode + m_strClientNo + m_strBranchID + m_strCoNo + strBillDate + strOrderNo + strAmount + strDesc;
        String strDigest;
        try {
            // The hash comes from MessageDigestHelper.hashString with "SHA1"; any exception ends
            // the call with INET_CANNOT_REFUNDORDER and the exception text.
            strDigest = MessageDigestHelper.hashString(buffer, "SHA1");
        } catch (Exception ex) {
            m_strErrMsg = "Do Digest error:" + ex.getMessage();
            return INET_CANNOT_REFUNDORDER;
        }
        String param = "Date="+encodeParam(strBillDate);
        param = param + "&BillNo="+encodeParam(strOrderNo);
        param = param + "&Amount="+encodeParam(strAmount);
        param = param + "&Desc="+encodeParam(strDesc);
        param = param + "&Vcode="+encodeParam(strDigest);
        param = param + "&ClientNo="+encodeParam(m_strClientNo);
        param = param + "&SerialNo="+encodeParam(m_strSerialNo);
        String Destination = dlg + m_strHttpServer + "/" + m_strPath + "DirectRefund";
        response = DoPostCmd(Destination,param);
        String errMsg;
        int Length = response.length();
        if (Length!=0) {
            char c = response.charAt(0);
            if (c=='Y') {
                return INET_SUCCESS;
            } else if (c=='N'){
                errMsg = response.substring(1,response.length()-1);
            } else if (c=='R') {
                // The retry after re-login recomputes the digest, because the buffer is built from
                // the new client and serial numbers.
                m_bLogin=false;
                if (LoginC(m_strBranchID, m_strCoNo, m_strPwd)!=INET_SUCCESS) {
                    m_strErrMsg = "While Do Order Refund ";
                    return INET_LOGIN_FAILURE;
                } else return RefundOrder(strBillDate,strOrderNo,strAmount,strDesc,strVCode);
            } else errMsg = "Can't recognize the returned flag";
        } else errMsg = response;
        m_strErrMsg = errMsg;
        return INET_CANNOT_REFUNDORDER;
    }

    /**
     * Checks only that the root host is non-empty; LoginC resolves it later.
     */
    public int  SetOptions(String strRootServer) {
        m_strErrMsg = "";
        boolean bLogin = strRootServer.length()!=0;
        if (!bLogin)
            return INET_INPUTPARA_ERROR;

        m_strRootServer = strRootServer;
        String strPort = "";
        if (strPort.length()!=0)
            m_strPort = strPort;
        else
            m_strPort = m_bHttps ? "443" : "80";   //是 https://

        String strProxyIP = "";
        if (strProxyIP.length()!=0)
            m_strProxyIP = strProxyIP;
        return INET_SUCCESS;
    }

    /**
     * Sets JVM-wide properties, so every https connection in the process uses this proxy, not only
     * this instance's; plain http URLs are not covered by these keys.
     */
    public void SetProxy(String proxy, String port) {
        Properties systemProperties = System.getProperties();

        // Set the https.proxyHost and https.proxyPort properties
        systemProperties.put("https.proxyHost", proxy);

        systemProperties.put("https.proxyPort",port);
    }

    public void SetTimeout(int ConnectTimeout, int ReadTimeout) {
        // Applied only to connections opened after this call.
        m_connectTimeout = ConnectTimeout;
        m_readTimeout = ReadTimeout;
    }

    // 确认一笔付款
    public int SettleOrder(String strOrderNo, String strRefNo) {
        // Operation "Y" confirms the full order.
        return ProcOrder(strOrderNo, strRefNo, "", "Y");
    }

    // 部分结算，成功返回INET_SUCCESS
    // strOrderNo   : 银行定单号
    // strRefNo     : 客户定单号
    // strPartTotal : 部分确认金额
    public int SettlePartOrder(String strOrderNo, String strRefNo, String strPartTotal) {
        // Operation "P" confirms only strPartTotal, which must be numeric and non-zero.
        return ProcOrder(strOrderNo, strRefNo, strPartTotal, "P");
    }

    public void  testit() {
        m_bHttps = false;
    }

}
