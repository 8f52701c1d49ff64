/*
 * Verifies RSA signatures on replies from the bank against one public key. Both constructors turn
 * an X.509-encoded key, read from a file or passed as bytes, into an RSA key through SetPublicKey.
 * checkInfoFromBank splits a reply into the signed text and a trailing signature list, rebuilds
 * the signature bytes and hands both to CheckSign, which runs SHA1withRSA verification and reports
 * every failure as false.
 */
package cmb.netpayment;

import java.io.File;
import java.io.FileInputStream;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

/* Security 提供Rsa认证服务。
 */
public class Security {
    private RSAPublicKey m_RSAPubKey;


    /**
     * Any error, such as a missing file or a non-RSA key, is rethrown as a plain Exception that
     * carries only the cause's message.
     */
    public Security(String certificate_path) throws Exception {
        try {
            File cerfile = new File(certificate_path);
            byte []lastkey = new byte[ (int)cerfile.length()];
            FileInputStream in = new FileInputStream (certificate_path);
            in.read(lastkey);
            in.close();

            SetPublicKey(lastkey);

        }catch (Throwable e){
            throw new Exception("Load publickey files failed because: " + e.getMessage());
        }
    }


    public Security(byte [] key) throws Exception {
        try{

            SetPublicKey(key );

        }catch (Throwable e){
            throw new Exception("Load publickey files failed because: " + e.getMessage());
        }

    }

    private void SetPublicKey(byte[] lastkey) throws Exception {
        X509EncodedKeySpec x509keySpec = new X509EncodedKeySpec(lastkey);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        m_RSAPubKey = (RSAPublicKey)keyFactory.generatePublic(x509keySpec);
    }

    /**
     * Returns true only for a valid SHA1withRSA signature of info under the loaded key; every
     * exception is printed and turned into false, so a forged signature and a setup error look the
     * same to callers.
     */
    public boolean CheckSign(byte [] info ,byte [] sign )
    {
        try
        {
            Signature signature =    Signature.getInstance("SHA1withRSA");
            signature.initVerify(m_RSAPubKey);
            signature.update(info );
            return signature.verify(sign);
        }
        catch(NoSuchAlgorithmException noalgorithmexception)
        {
            System.out.println((new StringBuilder()).append("CheckSign: invalid Algorithm.")
                    .append(noalgorithmexception.toString()).toString());
            return false;
        }
        catch(InvalidKeyException invalidkeyexception)
        {
            System.out.println((new StringBuilder()).append("CheckSign: invalid public key.")
                    .append(invalidkeyexception.toString()).toString());
            return false;
        }
        catch(SignatureException signatureexception)
        {
            System.out.println((new StringBuilder()).append("CheckSign: invalid sinature.")
                    .append(signatureexception.toString()).toString());
            return false;
        }  catch (Exception e)
        {
            System.out.println((new StringBuilder()).append("CheckSign: ")
                    .append(e.toString()).toString());
            return false;
        }
    }


    /*
     * 对银行发送的数据进行签名验证
     */
    public boolean checkInfoFromBank (String netReply ){


        try {
            // The reply is encoded as GB2312 first, so the signature must cover those bytes; any
            // failure, including a null reply, yields false.
            return  checkInfoFromBank (netReply.getBytes("GB2312")) ;
        }catch (Throwable e){
            return false;
        }
    }


    public boolean checkInfoFromBank (byte []  netReply ){

        int iSum1 = netReply.length;
        int i=iSum1-1;
        int iSum2=-1;

        // Scans backwards so the split is at the last '&'; input with no '&', including an empty
        // array, returns false.
        for(;i>=0;i--)
        {
            if(netReply[i]==('&'))
            {
                iSum2=i;
                break;
            }
        }

        if(iSum2==-1)
            return false;

        String signature="&signature=";
        // The eleven bytes after the '&' are skipped by length, not compared with this text. For
        // "a=1&signature=12|34|" (20 bytes, '&' at 3) the header is "a=1" and the signature text
        // is 20-3-11 = 6 bytes, "12|34|".
        int signature_len= signature.length();/*11*/
        if(iSum1-iSum2-signature_len < 0)
            return false;

        byte [] sh=new byte[iSum2]; /*字体串的头部*/
        byte [] sf=new byte[iSum1-iSum2-signature_len];/*字体串的签名部分*/
        System.arraycopy(netReply , 0, sh, 0,  iSum2);
        System.arraycopy(netReply, iSum2+signature_len, sf, 0, iSum1-iSum2-signature_len);

        int iSignedDataLen = sf.length;

        byte []signdata = new byte[iSignedDataLen];
        String tmp="";
        int cnt = 0;
        for(  i=0;i<iSignedDataLen;i++)
        {
            // Each '|' ends a decimal token that becomes one byte; "255" and "-1" both give 0xFF,
            // and an empty or non-numeric token fails the check.
            if(sf[i]=='|')
            {
                try {
                    signdata[cnt++] = (byte)Integer.parseInt(tmp);
                } catch (NumberFormatException e) {
                    return false;
                }
                tmp="";
            }
            else
            {
                tmp+=(char)sf[i];
            }
        }
        // Text after the last '|' is dropped, so the list must end with '|'.
        byte []signedStr = new byte[cnt];
        System.arraycopy(signdata, 0, signedStr, 0,cnt);

        return CheckSign (sh, signedStr);
    }

}
