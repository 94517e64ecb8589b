/*
 * Runs each of the three startup listeners against a proxy ServletContext and checks what they log
 * and print. captureLogs attaches one shared Handler to the two named loggers before every test,
 * the handler stores each trimmed message in _msgs, and releaseLogs detaches it afterwards so
 * records from one test never reach another. The content-server test also swaps System.out for a
 * buffer, because its reload-interval and timer lines go to standard output rather than to these
 * loggers.
 */
package com.solmevo.r01m.appstartup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Los tres listeners de arranque sobre un ServletContext de prueba: cada sección de carga termina y lo anota
 * (con o sin los business delegates registrados: un error de carga solo se anota).
 */
class R01MLoadConfigOnStartupTest {

	/**
	 * Every method of this ServletContext returns null, so a listener reading init parameters or
	 * attributes gets null for each of them.
	 */
	private static final ServletContextEvent EVENT = new ServletContextEvent((ServletContext)Proxy.newProxyInstance(
																				ServletContext.class.getClassLoader(),new Class[]{ServletContext.class},
																				(proxy,method,args) -> null));
	/**
	 * Both loggers are captured because the tests only look at message text, whichever of the two
	 * logger names wrote it.
	 */
	private final Logger _r01mLog = Logger.getLogger("r01m.loadConfigOnStartup");
	private final Logger _r01dLog = Logger.getLogger("r01d.loadConfigOnStartup");
	private final List<String> _msgs = new CopyOnWriteArrayList<>();		// el timer puede recargar en otro hilo
	private final Handler _handler = new Handler() {
											// Messages are trimmed before storage so the
											// startsWith and endsWith checks are not thrown off by
											// surrounding whitespace.
											@Override public void publish(final LogRecord rec) { _msgs.add(rec.getMessage().trim()); }
											@Override public void flush() { /* nada */ }
											@Override public void close() { /* nada */ }
									  };

	@BeforeEach
	void captureLogs() {
		for (Logger l : new Logger[] {_r01mLog,_r01dLog}) {
			// Lowering the level to FINE lets records down to FINE reach the handler; records
			// below FINE are still dropped.
			l.setLevel(Level.FINE);
			l.addHandler(_handler);
		}
	}
	@AfterEach
	void releaseLogs() {
		for (Logger l : new Logger[] {_r01mLog,_r01dLog}) {
			// A null level makes the logger inherit its parent's level again.
			l.setLevel(null);
			l.removeHandler(_handler);
		}
	}
	@Test
	void contentServerConfigLoadsEverySectionAndStartsTheTimer() {
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		R01MLoadContentServerConfigOnStartup listener = new R01MLoadContentServerConfigOnStartup();
		try {
			// The true flag autoflushes on println, so the buffer already holds every printed line
			// when it is read.
			System.setOut(new PrintStream(out,true));
			listener.contextInitialized(EVENT);
		} finally {
			// Restored in finally so a failing listener cannot leave System.out pointing at the
			// buffer for later tests.
			System.setOut(stdout);
		}
		listener.contextDestroyed(EVENT);		// para el timer

		// distinct() counts each section message once, so five different sections must finish even
		// if a reload logs one of them twice.
		assertEquals(5,_msgs.stream().filter(m -> m.startsWith("FIN DE CARGA de")).distinct().count(),_msgs.toString());
		// 3600000 milliseconds is 60 × 60 × 1000, one hour.
		assertTrue(out.toString().contains("intervalo de lanzamiento del cargador de configuraciones: 3600000 milisegundos"),out.toString());
		assertTrue(out.toString().contains("TIMER DE RECARGA DE CONFIGURACIONES INICIADO"),out.toString());
	}
	@Test
	void portalConfigLoadsPortalsAndMiscellanea() {
		new R01MLoadPortalConfigOnStartup().contextInitialized(EVENT);

		assertTrue(_msgs.stream().anyMatch(m -> m.startsWith("FIN DE CARGA de") && m.endsWith("portales.")),_msgs.toString());
		assertTrue(_msgs.stream().anyMatch(m -> m.startsWith("FIN DE CARGA de") && m.endsWith("miscelanea.")),_msgs.toString());
		// Taking the last element requires the start notice to be logged after both loads have
		// finished.
		assertTrue(_msgs.get(_msgs.size() - 1).contains("CONFIGURACIONES DEL GESTOR DE PORTALES INICIADO"));
	}
	@Test
	void publisherConfigLoads() {
		new R01MLoadPublisherConfigOnStartup().contextInitialized(EVENT);

		assertTrue(_msgs.stream().anyMatch(m -> m.startsWith("FIN DE CARGA de") && m.endsWith("publicaciones.")),_msgs.toString());
		assertTrue(_msgs.get(_msgs.size() - 1).contains("CONFIGURACIONES DEL PUBLICADOR INICIADO"));
	}
}
