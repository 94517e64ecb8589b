/*
 * Stand-in for the absent content-server SDK's work area: the folder <root>/<vpath>; its branch keeps what is submitted in
 * <branch>/STAGING. Extended attributes (<node>.ea) and hole marks (<node>.hole, holding the previous kind) live in the
 * parallel tree <root>/.meta; locks in memory.
 */
package com.interwoven.cssdk.local;

import com.interwoven.cssdk.common.CSException;
import com.interwoven.cssdk.common.CSInvalidNameException;
import com.interwoven.cssdk.common.CSObjectNotFoundException;
import com.interwoven.cssdk.filesys.CSAreaRelativePath;
import com.interwoven.cssdk.filesys.CSBranch;
import com.interwoven.cssdk.filesys.CSDir;
import com.interwoven.cssdk.filesys.CSFile;
import com.interwoven.cssdk.filesys.CSFileCmpResult;
import com.interwoven.cssdk.filesys.CSObjectAlreadyExistsException;
import com.interwoven.cssdk.filesys.CSPathCommentPair;
import com.interwoven.cssdk.filesys.CSPathStatus;
import com.interwoven.cssdk.filesys.CSSubmitResult;
import com.interwoven.cssdk.filesys.CSUpdateResult;
import com.interwoven.cssdk.filesys.CSVPath;
import com.interwoven.cssdk.filesys.CSWorkarea;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class LocalWorkarea implements CSWorkarea {

	static final Set<String> _locks = ConcurrentHashMap.newKeySet();		// paths absolutos de los ficheros bloqueados

	private final File _root;
	private final CSVPath _vpath;
	private final File _dir;
	private final String _branchVPath;
	private final File _staging;

	LocalWorkarea(final File root,final CSVPath vpath) throws CSObjectNotFoundException {
		String v = vpath.toString();
		int idx = v.indexOf("/WORKAREA/");
		_root = root;
		_vpath = vpath;
		_dir = new File(root,v.substring(2));
		if (idx < 0 || !_dir.isDirectory()) throw new CSObjectNotFoundException("No existe la workArea " + v + " en " + root);
		_branchVPath = v.substring(0,idx);
		_staging = new File(root,_branchVPath.substring(2) + "/STAGING");
	}
	@Override
	public CSVPath getVPath() {
		return _vpath;
	}
	@Override
	public String getName() {
		return _dir.getName();
	}
	@Override
	public CSBranch getParent() {
		return new CSBranch() {
			@Override
			public String getName() {
				return _branchVPath.substring(_branchVPath.lastIndexOf('/') + 1);
			}
			@Override
			public CSVPath getVPath() {
				return new CSVPath(_branchVPath);
			}
		};
	}
	@Override
	public CSFile getFile(final CSAreaRelativePath path) {
		File f = _file(path);
		return f.exists() || _meta(f,".hole").exists() ? new LocalNode(this,f) : null;
	}
	@Override
	public CSDir createDirectory(final CSAreaRelativePath path) throws CSException {
		File f = _file(path);
		return _create(f.getParentFile(),f.getName(),true);
	}
	@Override
	public void lockFiles(final CSPathCommentPair[] items) {
		for (int i=0; i<items.length; i++) _locks.add(_file(items[i].getAreaRelativePath()).getAbsolutePath());
	}
	@Override
	public void unlockFiles(final CSAreaRelativePath[] paths) {
		for (int i=0; i<paths.length; i++) _locks.remove(_file(paths[i]).getAbsolutePath());
	}
	/**
	 * The submit comment and info are dropped in this stub, because only the files are copied to
	 * STAGING, unlike the real server, which records them with what is submitted.
	 */
	@Override
	public CSSubmitResult submitDirect(final String comment,final String info,final CSPathCommentPair[] items,final int options) {
		CSPathStatus[] status = new CSPathStatus[items.length];
		for (int i=0; i<items.length; i++) {
			CSAreaRelativePath path = items[i].getAreaRelativePath();
			String error = _copyPath(path,_staged(_file(path)),true);
			status[i] = new CSPathStatus(path,error == null ? 0 : 1,error == null ? "OK" : error);
		}
		return new CSSubmitResult(status);
	}
	@Override
	public CSUpdateResult update(final CSAreaRelativePath[] paths,final CSWorkarea src,final int options) {
		CSFileCmpResult[] results = new CSFileCmpResult[paths.length];
		for (int i=0; i<paths.length; i++) {
			String error = ((LocalWorkarea)src)._copyPath(paths[i],_file(paths[i]),false);
			results[i] = new CSFileCmpResult(paths[i],error == null ? 0 : 1,error == null ? "OK" : error);
		}
		return new CSUpdateResult(results);
	}
	@Override
	public CSPathStatus[] deleteFiles(final CSAreaRelativePath[] paths) {
		CSPathStatus[] status = new CSPathStatus[paths.length];
		for (int i=0; i<paths.length; i++) {
			CSFile node = getFile(paths[i]);
			String error = node == null ? "No existe " + paths[i] + " en " + _vpath : null;
			try {
				if (node != null) node.delete();
			} catch (CSException csEx) {
				error = csEx.getMessage();
			}
			status[i] = new CSPathStatus(paths[i],error == null ? 0 : 1,error == null ? "OK" : error);
		}
		return status;
	}

	/////////////////////////////////////////////////////////////////////////////////////////
	//	Ficheros de la workArea, de la STAGING y del árbol .meta
	/////////////////////////////////////////////////////////////////////////////////////////
	File _file(final CSAreaRelativePath path) {
		return path.toString().length() == 0 ? _dir : new File(_dir,path.toString());
	}
	File _staged(final File f) {
		return new File(_staging,_dir.toPath().relativize(f.toPath()).toString());
	}
	File _meta(final File f,final String suffix) {
		return new File(_root,".meta/" + _root.toPath().relativize(f.toPath()) + suffix);
	}
	CSVPath _vpathOf(final File f) {
		return new CSVPath(_vpath + "/" + _dir.toPath().relativize(f.toPath()));
	}
	/** @return los ficheros y carpetas de dir más sus holes */
	File[] _children(final File dir) {
		List<File> children = new ArrayList<>(Arrays.asList(dir.listFiles()));
		File[] holes = _meta(dir,"").listFiles((d,name) -> name.endsWith(".hole"));
		for (int i=0; holes != null && i<holes.length; i++) {
			children.add(new File(dir,holes[i].getName().substring(0,holes[i].getName().length() - ".hole".length())));
		}
		return children.toArray(new File[children.size()]);
	}
	LocalNode _create(final File parent,final String name,final boolean dir) throws CSException {
		if (name.length() == 0 || name.indexOf('/') >= 0) throw new CSInvalidNameException("El nombre '" + name + "' no es valido");
		File f = new File(parent,name);
		if (f.exists()) throw new CSObjectAlreadyExistsException("Ya existe " + _vpathOf(f));
		if (!parent.isDirectory()) throw new CSObjectNotFoundException("No existe la carpeta " + _vpathOf(parent));
		try {
			if (dir) Files.createDirectory(f.toPath());
			else Files.createFile(f.toPath());
			Files.deleteIfExists(_meta(f,".hole").toPath());
		} catch (IOException ioEx) {
			throw new CSException("No se puede crear " + _vpathOf(f) + ": " + ioEx,ioEx);
		}
		return new LocalNode(this,f);
	}
	/** Copia el nodo path de esta workArea a to (en un submit también sus holes) @return null o el error */
	private String _copyPath(final CSAreaRelativePath path,final File to,final boolean submit) {
		File from = _file(path);
		if (!from.exists() && !(submit && _meta(from,".hole").exists())) return "No existe " + path + " en " + _vpath;
		try {
			_copy(from,to,submit);
			return null;
		} catch (IOException ioEx) {
			return ioEx.toString();
		}
	}
	void _copy(final File from,final File to,final boolean submit) throws IOException {
		if (!from.exists()) {		// un hole: el borrado pasa a la STAGING
			_delete(to);
			Files.delete(_meta(from,".hole").toPath());
			return;
		}
		if (from.isDirectory()) {
			to.mkdirs();
			File[] children = submit ? _children(from) : from.listFiles();
			for (int i=0; i<children.length; i++) _copy(children[i],new File(to,children[i].getName()),submit);
		} else {
			to.getParentFile().mkdirs();
			Files.copy(from.toPath(),to.toPath(),StandardCopyOption.REPLACE_EXISTING);
		}
		File attrs = _meta(from,".ea");
		File toAttrs = _meta(to,".ea");
		if (attrs.exists()) {
			toAttrs.getParentFile().mkdirs();
			Files.copy(attrs.toPath(),toAttrs.toPath(),StandardCopyOption.REPLACE_EXISTING);
		} else {
			Files.deleteIfExists(toAttrs.toPath());
		}
		Files.deleteIfExists(_meta(to,".hole").toPath());
	}
	/** Borra el fichero o carpeta con sus atributos extendidos */
	void _delete(final File f) throws IOException {
		_deleteTree(f);
		_deleteTree(_meta(f,""));
		Files.deleteIfExists(_meta(f,".ea").toPath());
	}
	void _writeHole(final File f,final int previousKind) throws IOException {
		File hole = _meta(f,".hole");
		hole.getParentFile().mkdirs();
		Files.writeString(hole.toPath(),String.valueOf(previousKind));
	}
	private static void _deleteTree(final File f) throws IOException {
		File[] children = f.listFiles();
		for (int i=0; children != null && i<children.length; i++) _deleteTree(children[i]);
		Files.deleteIfExists(f.toPath());
	}
}
