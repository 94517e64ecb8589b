package com.solmevo.r01m.searchengine.autonomy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.autonomy.aci.server.LocalAciServer;
import com.solmevo.r01m.exceptions.R01MSearchPerformerException;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;

import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Properties;
import java.util.Random;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Queries and guide counts against the local search server, started in process on a free port (4 digits: the
 * dahCluster setting accepts no other).
 */
class R01MAutonomyUtilsTest {

	private static final LocalAciServer SERVER = new LocalAciServer();
	private static final Random RANDOM = new Random();
	private static int _port;

	@BeforeAll
	static void _startServer(@TempDir final Path docsDir) throws IOException {
		Files.writeString(docsDir.resolve("d1.xml"),"<document reference=\"d1\"><TITLE>Playa de Zarautz</TITLE><FAMILY>turismo</FAMILY></document>");
		Files.writeString(docsDir.resolve("d2.xml"),"<document reference=\"d2\"><TITLE>Museo Guggenheim</TITLE><FAMILY>cultura</FAMILY><FAMILY>turismo</FAMILY></document>");
		Files.writeString(docsDir.resolve("d3.xml"),"<document reference=\"d3\"><TITLE>Ayudas a la cultura</TITLE><FAMILY>cultura</FAMILY></document>");
		SERVER.loadFolder(docsDir.toFile());
		while (_port == 0) {
			try {
				_port = SERVER.start("localhost",_fourDigitPort());
			} catch (BindException busy) {
				// otro puerto
			}
		}
	}

	@Test
	void queryWithTextFieldsAndPaging() throws Exception {
		Properties props = _props(_port);
		R01MAutonomyQueryResponseWrapper res = R01MAutonomyUtils.executeQuery(props,"text=museo&fieldtext=MATCH{cultura}:FAMILY&totalResults=true",true,0);
		assertEquals(1,res.getTotalHits());
		Map hit = (Map)res.getHits().get(0);
		assertEquals("d2",hit.get("/autn:hit/autn:reference"));
		assertEquals("Museo Guggenheim",hit.get("/autn:hit/autn:content/TITLE"));

		res = R01MAutonomyUtils.executeQuery(props,"text=*&start=2&maxResults=5&totalResults=true",true,0);
		assertEquals(2,res.getNumHits());
		assertEquals(3,res.getTotalHits());
		assertEquals("d2",((Map)res.getHits().get(0)).get("/autn:hit/autn:reference"));
	}
	@Test
	void guideCount() throws Exception {
		assertEquals(Map.of("turismo",2,"cultura",1),R01MAutonomyUtils.executeGuideCount(_props(_port),"text=*&fieldtext=NOTMATCH{Ayudas a la cultura}:TITLE","FAMILY",0));
	}
	@Test
	void serverDownRetriesTheNextServerThenFails() throws Exception {
		int down = _fourDigitPort();
		while (down == _port || !_isFree(down)) down = _fourDigitPort();
		Properties props = _props(_port);
		props.setProperty("useACIAPItoQuery","true");
		props.setProperty("conxRetriesNum","1");
		props.setProperty("dahCluster","localhost:" + down + ",localhost:" + _port);
		assertEquals(3,R01MAutonomyUtils.executeQuery(props,"text=*&totalResults=true",false,0).getTotalHits());

		props.setProperty("dahCluster","localhost:" + down);
		assertThrows(R01MSearchPerformerException.class,() -> R01MAutonomyUtils.executeQuery(props,"text=*",false,0));
		props.remove("useACIAPItoQuery");
		props.setProperty("aciPort",String.valueOf(down));
		assertThrows(R01MSearchPerformerException.class,() -> R01MAutonomyUtils.executeGuideCount(props,"text=*","FAMILY",0));
	}

	@Test
	void aQueryTunedToAClusterRetriesOnTheServersOfThatCluster() throws Exception {
		int down = _fourDigitPort();
		while (down == _port || !_isFree(down)) down = _fourDigitPort();
		Properties props = _props(_port);
		props.setProperty("useACIAPItoQuery","true");
		props.setProperty("dahCluster","localhost:" + down);
		props.setProperty("dahClusterMETA_cultura","localhost:" + down + ",localhost:" + _port);
		R01MQueryObject qry = new R01MQueryObject();
		qry.addContentCluster("cultura");
		assertEquals(3,R01MAutonomyUtils.executeQuery(props,qry,"text=*&totalResults=true",false,0).getTotalHits());
	}

	private static Properties _props(final int port) {
		Properties props = new Properties();
		props.setProperty("aciHost","localhost");
		props.setProperty("aciPort",String.valueOf(port));
		props.setProperty("timeOutMillis","5000");
		return props;
	}
	private static int _fourDigitPort() {
		return 1024 + RANDOM.nextInt(8976);
	}
	private static boolean _isFree(final int port) {
		try (ServerSocket s = new ServerSocket(port,1,InetAddress.getLoopbackAddress())) {
			return true;
		} catch (IOException busy) {
			return false;
		}
	}
}
