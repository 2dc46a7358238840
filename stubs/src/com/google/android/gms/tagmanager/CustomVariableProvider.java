// Stand-in for the custom variable interface of Google Tag Manager's SDK (play-services-tagmanager),
// which no registry here serves. Tag Manager creates the app's providers by class name with their
// no-argument constructor and asks each for its value, with the arguments of the variable as a map.
package com.google.android.gms.tagmanager;

import java.util.Map;

public interface CustomVariableProvider {

    String getValue(Map<String, Object> arguments);
}
