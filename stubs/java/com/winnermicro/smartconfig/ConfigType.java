// Stands in for the WinnerMicro one-shot Wi-Fi configuration SDK (com.winnermicro.smartconfig).
// A plain stand-in for this project, written from the app's calls; it talks to no device.
package com.winnermicro.smartconfig;

public enum ConfigType {
	UDP
}
