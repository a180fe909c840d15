package app.client.common.connect.core.alerts;

import lib.client.base.connect.core.alert.AlertGenerator;

/** The alert of a refused sign-in (see MobiAuthErrorAlertGenerator). */
public interface AuthErrorAlert extends AlertGenerator {
}
