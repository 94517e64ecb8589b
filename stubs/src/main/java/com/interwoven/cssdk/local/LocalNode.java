/* Stand-in for the absent content-server SDK's nodes: a file (kind 1), folder (2) or hole (3) of a local work area (see LocalWorkarea). */
package com.interwoven.cssdk.local;

import com.interwoven.cssdk.common.CSException;
import com.interwoven.cssdk.common.CSInvalidNameException;
import com.interwoven.cssdk.common.CSUnsupportedOpException;
import com.interwoven.cssdk.filesys.CSAreaRelativePath;
import com.interwoven.cssdk.filesys.CSDir;
import com.interwoven.cssdk.filesys.CSExtendedAttribute;
import com.interwoven.cssdk.filesys.CSFileNotLockedException;
import com.interwoven.cssdk.filesys.CSHole;
import com.interwoven.cssdk.filesys.CSNode;
import com.interwoven.cssdk.filesys.CSObjectAlreadyExistsException;
import com.interwoven.cssdk.filesys.CSSimpleFile;
import com.interwoven.cssdk.filesys.CSVPath;
import com.interwoven.cssdk.filesys.pvt.CSInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;

/**
 * One class plays folder, file and hole over a java.io.File of a local work area, taking its kind
 * from the disk on every call, whereas the SDK's nodes stand for objects held on the content
 * server.
 */
class LocalNode implements CSDir,CSSimpleFile,CSHole {

	private final LocalWorkarea _wa;
	private File _f;

	LocalNode(final LocalWorkarea wa,final File f) {
		_wa = wa;
		_f = f;
	}
	@Override
	public int getKind() {
		return _f.isDirectory() ? 2 : (_f.isFile() ? 1 : 3);
	}
	@Override
	public int getPreviousKind() throws CSException {
		try {
			return Integer.parseInt(Files.readString(_wa._meta(_f,".hole").toPath()).trim());
		} catch (IOException ioEx) {
			throw new CSException("No se puede leer el hole " + getVPath() + ": " + ioEx,ioEx);
		}
	}
	@Override
	public String getName() {
		return _f.getName();
	}
	@Override
	public CSVPath getVPath() {
		return _wa._vpathOf(_f);
	}
	@Override
	public void delete() throws CSException {
		int kind = getKind();
		if (kind == 3) throw new CSUnsupportedOpException("No se puede borrar un hole: " + getVPath());
		try {
			_wa._delete(_f);
			if (_wa._staged(_f).exists()) _wa._writeHole(_f,kind);
		} catch (IOException ioEx) {
			throw new CSException("No se puede borrar " + getVPath() + ": " + ioEx,ioEx);
		}
	}
	@Override
	public void copy(final CSAreaRelativePath target,final boolean overwrite) throws CSException {
		File targetFile = _wa._file(target);
		File to = targetFile.isDirectory() ? new File(targetFile,_f.getName()) : targetFile;
		if (to.exists() && !overwrite) throw new CSObjectAlreadyExistsException("Ya existe " + _wa._vpathOf(to));
		try {
			_wa._copy(_f,to,false);
		} catch (IOException ioEx) {
			throw new CSException("No se puede copiar " + getVPath() + ": " + ioEx,ioEx);
		}
	}
	@Override
	public void rename(final String newName,final boolean overwrite) throws CSException {
		if (newName.length() == 0 || newName.indexOf('/') >= 0) throw new CSInvalidNameException("El nombre '" + newName + "' no es valido");
		if (newName.equals(_f.getName())) return;
		File to = new File(_f.getParentFile(),newName);
		if (to.exists() && !overwrite) throw new CSObjectAlreadyExistsException("Ya existe " + _wa._vpathOf(to));
		try {
			_wa._delete(to);
			_wa._copy(_f,to,false);
		} catch (IOException ioEx) {
			throw new CSException("No se puede renombrar " + getVPath() + ": " + ioEx,ioEx);
		}
		delete();		// el nombre anterior queda como hole si está en la STAGING
		_f = to;
	}
	/////////////////////////////////////////////////////////////////////////////////////////
	//	Carpeta
	/////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public CSNode[] getChildren() {
		File[] children = _wa._children(_f);
		CSNode[] nodes = new CSNode[children.length];
		for (int i=0; i<children.length; i++) nodes[i] = new LocalNode(_wa,children[i]);
		return nodes;
	}
	@Override
	public CSDir createChildDirectory(final String name) throws CSException {
		return _wa._create(_f,name,true);
	}
	@Override
	public CSSimpleFile createChildSimpleFile(final String name) throws CSException {
		return _wa._create(_f,name,false);
	}
	@Override
	public Date getContentModificationDate() {
		return new Date(_f.lastModified());
	}
	/////////////////////////////////////////////////////////////////////////////////////////
	//	Fichero
	/////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void write(final byte[] buf,final long fileOffset,final int len,final boolean truncate) throws CSException {
		try (RandomAccessFile raf = new RandomAccessFile(_f,"rw")) {
			raf.seek(fileOffset);
			raf.write(buf,0,len);
			if (truncate) raf.setLength(fileOffset + len);
		} catch (IOException ioEx) {
			throw new CSException("No se puede escribir " + getVPath() + ": " + ioEx,ioEx);
		}
	}
	@Override
	public byte[] read(final long offset,final int len) throws CSException {
		try (RandomAccessFile raf = new RandomAccessFile(_f,"r")) {
			byte[] buf = new byte[(int)Math.max(0,Math.min(len,raf.length() - offset))];
			raf.seek(offset);
			raf.readFully(buf);
			return buf;
		} catch (IOException ioEx) {
			throw new CSException("No se puede leer " + getVPath() + ": " + ioEx,ioEx);
		}
	}
	@Override
	public InputStream getInputStream(final boolean flag) throws CSException {
		try {
			return new CSInputStream(new FileInputStream(_f));
		} catch (IOException ioEx) {
			throw new CSException("No se puede leer " + getVPath() + ": " + ioEx,ioEx);
		}
	}
	@Override
	public boolean isLocked() {
		return LocalWorkarea._locks.contains(_f.getAbsolutePath());
	}
	@Override
	public void lock(final String comment) {
		// The comment is dropped, and the lock is only a path in a static set of this JVM, so it
		// is lost when the process ends and other processes never see it, unlike the SDK, where a
		// lock and its comment are kept on the server.
		LocalWorkarea._locks.add(_f.getAbsolutePath());
	}
	@Override
	public void unlock() throws CSFileNotLockedException {
		if (!LocalWorkarea._locks.remove(_f.getAbsolutePath())) throw new CSFileNotLockedException("El fichero " + getVPath() + " no esta bloqueado");
	}
	@Override
	public void setExtendedAttributes(final CSExtendedAttribute[] attrs) throws CSException {
		Properties props = _loadAttrs();
		for (int i=0; i<attrs.length; i++) props.setProperty(attrs[i].getName(),attrs[i].getValue());
		File file = _wa._meta(_f,".ea");
		file.getParentFile().mkdirs();
		try (Writer w = Files.newBufferedWriter(file.toPath(),StandardCharsets.UTF_8)) {
			props.store(w,null);
		} catch (IOException ioEx) {
			throw new CSException("No se pueden guardar los atributos de " + getVPath() + ": " + ioEx,ioEx);
		}
	}
	@Override
	public CSExtendedAttribute[] getExtendedAttributes(final String[] names) throws CSException {
		Properties props = _loadAttrs();
		List<CSExtendedAttribute> attrs = new ArrayList<>();
		for (String name : props.stringPropertyNames()) {
			if (names == null || Arrays.asList(names).contains(name)) attrs.add(new CSExtendedAttribute(name,props.getProperty(name)));
		}
		return attrs.toArray(new CSExtendedAttribute[attrs.size()]);
	}
	private Properties _loadAttrs() throws CSException {
		Properties props = new Properties();
		File file = _wa._meta(_f,".ea");
		if (!file.exists()) return props;
		try (Reader r = Files.newBufferedReader(file.toPath(),StandardCharsets.UTF_8)) {
			props.load(r);
		} catch (IOException ioEx) {
			throw new CSException("No se pueden leer los atributos de " + getVPath() + ": " + ioEx,ioEx);
		}
		return props;
	}
}
