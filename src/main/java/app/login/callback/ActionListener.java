/*
 * Callbacks for a view being shown or hidden and for an OaidData result.
 */
package app.login.callback;

import sdk.oaid.model.OaidData;

public interface ActionListener {
    void onShow();
    void onHide();
    void onResult(OaidData data);
}
