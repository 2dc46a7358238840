/*
 * Acts as an OkHttp platform for Android 10 and later. At construction it builds a list of socket
 * adapters and keeps only those that report support. TLS extension setup and protocol lookup go to
 * the first adapter in that list that matches the socket. Certificate chain cleaning uses Android
 * trust manager extensions when they can wrap the given manager. Cleartext permission is read from
 * the system network security policy.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package up

import android.annotation.SuppressLint
import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy
import okhttp3.Protocol as c0_2
import okhttp3.internal.platform.Platform as h_2
import okhttp3.internal.platform.android.Android10SocketAdapter
import okhttp3.internal.platform.android.AndroidCertificateChainCleaner as b_2
import okhttp3.internal.platform.android.AndroidSocketAdapter as f_2
import okhttp3.internal.platform.android.BouncyCastleSocketAdapter as g_2
import okhttp3.internal.platform.android.ConscryptSocketAdapter as i_2
import okhttp3.internal.platform.android.DeferredSocketAdapter as j_2
import okhttp3.internal.platform.android.SocketAdapter as k_2
import okhttp3.internal.tls.CertificateChainCleaner as c_2
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager

/**
 * Platform for Android 10 and later; delegates socket work to the first supported adapter that matches the socket.
 */
class a_2 : h_2() {
	/**
	 * Order sets priority, since callers take the first match. listOfNotNull drops the Android 10
	 * adapter off Dalvik or below Q. isSupported is checked once, here.
	 */
	private val d: List<k_2> =
		listOfNotNull(
			if ("Dalvik" == System.getProperty("java.vm.name") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
				Android10SocketAdapter() else null,
			j_2(f_2.playProviderFactory),
			j_2(i_2.factory),
			j_2(g_2.factory),
		).filter { it.isSupported() }

	override fun buildCertificateChainCleaner(manager: X509TrustManager): c_2 {
		val trustManagerExtensions = try {
			X509TrustManagerExtensions(manager)
		} catch (ignored: IllegalArgumentException) {
			// Unsupported trust manager: fall back to the default cleaner
			null
		}
		// When the extensions exist, both they and the manager go to b_2; otherwise the parent
		// platform's cleaner is used.
		return trustManagerExtensions?.let { b_2(manager, it) }
			?: super.buildCertificateChainCleaner(manager)
	}

	override fun configureTlsExtensions(
		socket: SSLSocket,
		hostname: String?,
		protocols: List<c0_2>
	) {
		// If no adapter matches the socket, no TLS extensions are configured and no error is
		// raised.
		d.find { it.matchesSocket(socket) }?.configureTlsExtensions(socket, hostname, protocols)
	}

	/**
	 * Returns null when no adapter matches the socket.
	 */
	override fun getSelectedProtocol(socket: SSLSocket): String? =
		d.find { it.matchesSocket(socket) }?.getSelectedProtocol(socket)

	@SuppressLint("NewApi") // Checking for isCleartextTrafficPermitted.
	override fun isCleartextTrafficPermitted(hostname: String): Boolean =
		NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)

	companion object {
		// True only when h_2.isAndroid holds and the SDK level is Q or higher.
		val e = h_2.isAndroid && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
	}
}
