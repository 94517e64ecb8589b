package com.solmevo.r01m.datastore.walker;

import static org.junit.jupiter.api.Assertions.*;

import com.solmevo.r01f.file.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * The raw walker's main: a content-server work area of the local content-server stand-in (r01m contentServices/localRoot).
 */
class R01MRawWorkAreaWalkerTest {

	@Test
	void mainWalksTheWorkAreaFolder() throws Exception {
		String wa = "//iwmnt/euskadi/main/r01_System/WORKAREA/wr01_system/";
		File dir = new File("target/cssdk" + wa.substring(1) + "a");
		FileUtils.delete(dir);
		new File(dir,"b").mkdirs();
		Files.writeString(new File(dir,"x.txt").toPath(),"bat");
		Files.writeString(new File(dir,"b/y.txt").toPath(),"bi");

		PrintStream out = System.out;
		ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
		try {
			System.setOut(new PrintStream(outBytes,true,"UTF-8"));
			R01MRawWorkAreaWalker.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String[] logged = Arrays.stream(outBytes.toString("UTF-8").split("\\R")).filter(l -> l.matches("(>>>|---|<<<).*")).toArray(String[]::new);
		assertArrayEquals(new String[] {">>>Entrando en el directorio: " + wa + "a",
										"---Fichero: " + wa + "a/x.txt",
										">>>Entrando en el directorio: " + wa + "a/b",
										"---Fichero: " + wa + "a/b/y.txt",
										"<<<Saliendo del directorio: " + wa + "a/b",
										"<<<Saliendo del directorio: " + wa + "a",
										"---> Finito!!!"},logged);
	}
}
