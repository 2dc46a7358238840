package up

import android.annotation.SuppressLint
import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy
import lp.c0_2
import vp.b_2
import vp.f_2
import vp.g_2
import vp.i_2
import vp.j_2
import vp.k_2
import xp.c_2
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager

/**
 * Platform for Android 10 and later; delegates socket work to the first supported adapter that matches the socket.
 */
class a_2 : h_2() {
	/**
	 * Order matters: the first adapter whose a(socket) matches handles the socket. Adapters whose
	 * b() is false are dropped.
	 */
	private val d: List<k_2> =
		listOfNotNull(
			if ("Dalvik" == System.getProperty("java.vm.name") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
				vp.a_2() else null,
			j_2(f_2.f),
			j_2(i_2.a),
			j_2(g_2.a),
		).filter { it.b() }

	/**
	 * Falls back to super.b(manager) when X509TrustManagerExtensions rejects the manager.
	 */
	override fun b(manager: X509TrustManager): c_2 {
		val trustManagerExtensions = try {
			X509TrustManagerExtensions(manager)
		} catch (ignored: IllegalArgumentException) {
			// Unsupported trust manager: fall back to the default cleaner
			null
		}
		return trustManagerExtensions?.let { b_2(manager, it) }
			?: super.b(manager)
	}

	override fun d(
		socket: SSLSocket,
		hostname: String?,
		protocols: List<c0_2>
	) {
		// If no adapter matches, the socket is left untouched.
		d.find { it.a(socket) }?.d(socket, hostname, protocols)
	}

	/**
	 * Null when no adapter matches the socket.
	 */
	override fun f(socket: SSLSocket): String? =
		d.find { it.a(socket) }?.c(socket)

	@SuppressLint("NewApi") // Checking for isCleartextTrafficPermitted.
	override fun h(hostname: String): Boolean =
		NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)

	companion object {
		val e = h_2.c() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
	}
}
