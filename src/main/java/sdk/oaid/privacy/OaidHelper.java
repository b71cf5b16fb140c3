/*
 * Gets the device OAID through the MSA identifier SDK and delivers it to the given Handler as a
 * message whose Bundle holds the string under "oaid". The constructor resends config.cachedOaid
 * when it is not "0". Otherwise it loads an asset certificate and starts the SDK, which reports
 * through onSupport. onSupport caches its result in config.cachedOaid before sending. If the ID is
 * limited and a permission request is possible, a grant reruns initSdk and a refusal sends ""
 * without caching it.
 */
package sdk.oaid.privacy;

import app.login.LoginConfig;
import app.login.WebUtils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IPermissionCallbackListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.pojo.IdSupplierImpl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class OaidHelper implements IIdentifierListener {
  private final Context context;
  private final Handler handler;
  private final LoginConfig config = LoginConfig.getInstance();
  private final WebUtils logger = WebUtils.getInstance();

  public OaidHelper(Context context, Handler handler) {
    this.context = context;
    this.handler = handler;

    // 如果已进行过获取, 直接获取存储的结果
    if (!config.cachedOaid.equals("0")) {
      // Any value other than "0" is resent as is. This includes an empty string, so a failed
      // fetch is never retried.
      sendOaid(config.cachedOaid);
      logger.log("重复请求", config.cachedOaid);
      return;
    }

    // 初始化证书
    try {
      String certPem = readCertPem(context);
      logger.log("cert pem", certPem);
      // A certificate failure is swallowed, so initSdk still runs and the SDK reports its own
      // error code.
      MdidSdkHelper.InitCert(context, certPem);
    } catch (Exception e) {
      // ignore
    }

    initSdk(context);
  }

  private void initSdk(Context context) {
    int result = 0;
    try {
      // If an Error is thrown, result stays 0 and falls into the final else, which returns without
      // sending anything.
      result = MdidSdkHelper.InitSdk(context, false, true, false, false, this);
    } catch (Error e) {
      // ignore
    }

    IdSupplierImpl idSupplier = new IdSupplierImpl();

    // Each of the listed codes calls onSupport with a new IdSupplierImpl, so the handler still
    // gets a message. Any other code returns without sending from this method.
    if (result == 1008616) {
      logger.log("debug", "cert not init or check not pass");
    } else if (result == 1008612) {
      logger.log("debug", "device not supported");
    } else if (result == 1008613) {
      logger.log("debug", "failed to load config file");
    } else if (result == 1008611) {
      logger.log("debug", "manufacturer not supported");
    } else if (result == 1008615) {
      logger.log("debug", "sdk call error");
    } else {
      return;
    }

    onSupport(idSupplier);
  }

  @Override
  public void onSupport(IdSupplier idSupplierImpl) {
    String oaid = "";

    // An unsupported device, or a limited one that cannot request permission, falls through with
    // "". That empty value is cached and sent.
    if (idSupplierImpl.isSupported()) {
      if (idSupplierImpl.isLimited()) {
        if (idSupplierImpl.isSupportRequestOAIDPermission()) {
          requestOaidPermission(context);
          return;
        }
      } else {
        try {
          // If getOAID throws, oaid stays "", which is then cached.
          oaid = idSupplierImpl.getOAID();
        } catch (Exception e) {
          // ignore
        }
      }
    }

    config.cachedOaid = oaid;
    sendOaid(oaid);
  }

  private String readCertPem(Context context) {
    // The asset name is config.title followed by ".cert.pem". Every line is rejoined with "\n", so
    // the result ends with a newline. An IOException returns "".
    try (InputStream stream = context.getAssets().open(config.title + ".cert.pem");
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream))) {
      StringBuilder builder = new StringBuilder();
      String currentLine;
      while ((currentLine = bufferedReader.readLine()) != null) {
        builder.append(currentLine).append("\n");
      }
      return builder.toString();
    } catch (IOException e) {
      // ignore
    }
    return "";
  }

  private void sendOaid(String oaid) {
    Bundle bundle = new Bundle();
    bundle.putString("oaid", oaid);
    // obtainMessage sets the handler as the target, so sendToTarget delivers there with what left
    // at 0.
    Message msg = handler.obtainMessage();
    msg.setData(bundle);
    msg.sendToTarget();
  }

  private void requestOaidPermission(Context context) {
    MdidSdkHelper.requestOAIDPermission(context, new IPermissionCallbackListener() {
      @Override
      public void onGranted(String[] strings) {
        initSdk(context);
      }

      @Override
      public void onDenied(List<String> list) {
        // A refusal sends "" but leaves cachedOaid at "0", so the next OaidHelper tries again.
        sendOaid("");
      }

      @Override
      public void onAskAgain(List<String> list) {
        sendOaid("");
      }
    });
  }
}
