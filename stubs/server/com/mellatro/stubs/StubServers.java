package com.mellatro.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for every server the app talks to: its Google Cloud Endpoints backend
 * (quiz-api.example, endpoints-host.example, app-backend.example: /_ah/api/...), its plain
 * HTTP backend MyGlobal.appengine (quiz-backend.example: /GetAvatar, /SaveAvatar, /upload,
 * /images/avatar256/...) and the Quizlet 2.0 API (api.quizlet.com: /2.0/groups/{id}/sets).
 * HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443 (key stubs/keystore.p12), one handler set
 * for all host names; stubs/hosts maps the names to 127.0.0.1 (-Djdk.net.hosts.file).
 */
public class StubServers {

	static final String STUBS_DIR = "stubs/";
	static final String KEYSTORE_PASSWORD = "changeit";

	private static boolean started;

	public static synchronized void start() throws Exception {
		if (started) return;
		// servers started from a daemon thread get daemon dispatcher threads, so they never keep the JVM alive
		final Exception[] failure = new Exception[1];
		Thread starter = new Thread(new Runnable() {
			public void run() {
				try {
					bind();
				} catch (Exception e) {
					failure[0] = e;
				}
			}
		});
		starter.setDaemon(true);
		starter.start();
		starter.join();
		if (failure[0] != null) throw failure[0];
		started = true;
	}

	private static void bind() throws Exception {
		HttpHandler root = new RootHandler(new EndpointsStub(), new AppengineStub(),
				new FlashcardStub(STUBS_DIR + "flashcard-sets.json"));
		ThreadFactory daemons = new ThreadFactory() {
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "stub-server");
				t.setDaemon(true);
				return t;
			}
		};
		try {
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			http.createContext("/", root);
			http.setExecutor(Executors.newCachedThreadPool(daemons));
			http.start();
		} catch (BindException e) {
			// bound by another class loader of this JVM (or another process): already serving
		}
		try {
			HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
			https.createContext("/", root);
			https.setExecutor(Executors.newCachedThreadPool(daemons));
			https.start();
		} catch (BindException e) {
			// already serving
		}
	}

	private static SSLContext sslContext() throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		InputStream in = new FileInputStream(STUBS_DIR + "keystore.p12");
		try {
			ks.load(in, KEYSTORE_PASSWORD.toCharArray());
		} finally {
			in.close();
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		return ssl;
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("Stub servers up on 127.0.0.1:80 and :443");
		Thread.currentThread().join();
	}

	static class RootHandler implements HttpHandler {
		private final EndpointsStub endpoints;
		private final AppengineStub appengine;
		private final FlashcardStub flashcard;

		RootHandler(EndpointsStub endpoints, AppengineStub appengine, FlashcardStub flashcard) {
			this.endpoints = endpoints;
			this.appengine = appengine;
			this.flashcard = flashcard;
		}

		public void handle(HttpExchange ex) throws IOException {
			try {
				String path = ex.getRequestURI().getRawPath();
				if (path.startsWith("/_ah/api/")) {
					endpoints.handle(ex);
				} else if (path.startsWith("/2.0/")) {
					flashcard.handle(ex);
				} else {
					appengine.handle(ex);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Http.send(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
			} finally {
				ex.close();
			}
		}
	}
}
