// Stand-in for the device-id SDK (it stands for the device maker's id services, which this
// machine hasn't got). The app's certificate is a credential: none ships, so InitSdk answers
// 1008616 until one is accepted.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IPermissionCallbackListener;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.util.Collections;

public class MdidSdkHelper {
    private static boolean certAccepted;

    /**
     * Accepts the PEM only when it parses as an X.509 certificate.
     */
    public static boolean InitCert(Context context, String pem) {
        try {
            CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(pem.getBytes(StandardCharsets.US_ASCII)));
            certAccepted = true;
        } catch (Exception e) {
            certAccepted = false;
        }
        return certAccepted;
    }

    /**
     * 1008616: no certificate accepted; 1008612: the device has no id service.
     */
    public static int InitSdk(Context context, boolean debug, boolean isGetOAID, boolean isGetVAID,
                              boolean isGetAAID, IIdentifierListener listener) {
        return certAccepted ? 1008612 : 1008616;
    }

    public static void requestOAIDPermission(Context context, IPermissionCallbackListener listener) {
        listener.onDenied(Collections.emptyList());
    }
}
