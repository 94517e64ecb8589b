package com.solmevo.r01m.services;

import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01m.exceptions.R01MCatalogException;
import com.solmevo.r01m.exceptions.R01MDuplicateCatalogElementException;
import com.solmevo.r01m.exceptions.R01MStructureCatalogObjectsValidatorExcepcion;
import com.solmevo.r01m.objects.cataloguing.structures.R01MBag;
import com.solmevo.r01m.objects.cataloguing.structures.R01MLabel;
import com.solmevo.r01m.objects.cataloguing.structures.R01MLabelSearchFilter;
import com.solmevo.r01m.objects.cataloguing.structures.R01MStructure;
import com.solmevo.r01m.objects.cataloguing.structures.R01MStructureDefinition;
import com.solmevo.r01m.objects.cataloguing.structures.R01MStructureItem;
import com.solmevo.r01m.services.bzd.R01MCatalogManagerBzd;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Proxy de acceso a la API de catalogacion.
 * Delega funcionalmente en el Bzd de catalogacion
 */
public class R01MCatalogManagerAPI
     extends R01MBaseAPI {

    // Constructor
    public R01MCatalogManagerAPI() {
		// Every method casts getBzd() to R01MCatalogManagerBzd, so the delegate supplied by the
		// base class must be of that type. Otherwise each call fails with a ClassCastException.
		super("catalogManager");
	}
	/**
	 * These maps are static, so every instance of this API shares one set of caches. Entries have
	 * no expiry. Keys and values change only through the methods of this class, although cached
	 * objects are the same references callers hold. Bags are keyed by bag GUID.
	 */
	private static Map _bagsCache = Collections.synchronizedMap( new HashMap() );
    /**
     * Labels are keyed by label oid. Structures and their definitions are both keyed by structure
     * GUID, so one GUID can have an entry in each of the two structure maps.
     */
    private static Map _labelsCache = Collections.synchronizedMap( new HashMap() );
    private static Map _structuresCache = Collections.synchronizedMap( new HashMap() );
    private static Map _structuresDefCache = Collections.synchronizedMap( new HashMap() );
    public static final String STRUCTURE_TYPE_AXIS = "E";
    public static final String STRUCTURE_TYPE_GUIDE = "G";
    /**
     * STRUCTURE_STATUS_ENABLED and RELATION_HIERARCHY_CODE share the value "H", so a status and a
     * relation code cannot be told apart by value alone. Compare each only against its own kind of
     * field.
     */
    public static final String STRUCTURE_STATUS_ENABLED = "H";
    public static final String STRUCTURE_STATUS_DISABLED = "D";
    public static final String RELATION_HIERARCHY_CODE = "H";
    public static final String RELATION_SIMILARITY_CODE = "R";
    /**
     * These texts contain HTML entities, so they read correctly only where HTML is rendered.
     */
    public static final String WITHOUT_TERM = "**Sin t&eacute;rmino**";
    public static final String WITHOUT_DESCRIPTION = "** Sin descripci&oacute;n **";
	/** identificador del tesauro */
	public static final String CTE_LABEL_GUID = "root"; 
	/** identificador de la estructura axis */
	public static final String CTE_STRUCTURE_GUID = "0";
	/** identificador por defecto de una bolsa **/
	public static final String CTE_BAG_GUID = "-1";
    public static final String STANDARD_TERM = "S";
    public static final String SYNONIMOUS_TERM = "N";

    /**
     * Carga los datos de la bolsa desde la cache. En caso de no estar en cache se lanza el bzd de
     * catalogacion para su obtencion. La busqueda en cache es considerada como primer nivel de busqueda.
     *
     * @param bagOid guid de la bolsa.
     * @return R01MBag la bolsa, null en caso de que no exista.
     * @throws R01MCatalogException
     */
    public R01MBag loadBag( String bagOid ) throws R01MCatalogException{
        return this.loadBag( bagOid, false );
    }
    /**
     * Carga los datos de la bolsa desde la cache. En caso de no estar en cache se lanza el bzd de
     * catalogacion para su obtencion. La busqueda en cache es considerada como primer nivel de busqueda.
     * Si <code>forceServer</code> es <code>true</code> se consulta el bzd sin consultar primero la cache
     *
     * @param bagOid guid de la bolsa.
     * @return la bolsa, null en caso de que no exista.
     * @throws R01MCatalogException
     */
    public R01MBag loadBag( String bagOid, boolean forceServer ) throws R01MCatalogException{
        R01MBag bag = new R01MBag();
        try{
            if( forceServer == true ){
                bag = ((R01MCatalogManagerBzd)getBzd()).doLoadBag( bagOid, forceServer );
            }else{
                // The cache hit is decided by containsKey, not by a null check on get. Whatever
                // the bzd returned before, null included, is returned from here without asking the
                // bzd again. That lasts until forceServer is used or resetBagsCache clears the
                // entry.
                if ( _bagsCache.containsKey( bagOid )==true ){
                    return (R01MBag)_bagsCache.get( bagOid ) ;
                }
                bag = ((R01MCatalogManagerBzd)getBzd()).doLoadBag( bagOid, forceServer );
            }
            // Both paths reach this line after a bzd call, so a forced load also refreshes the
            // entry for later non-forced reads. A bzd failure skips it and keeps any previous
            // entry.
            _bagsCache.put( bagOid, bag );
        }catch( BzdConfigException bzdConfigEx ) {throw new R01MCatalogException( "Error en la configuracion del BZD de la catalogaci\ufffdn!!!:" + bzdConfigEx.getMessage(),bzdConfigEx );
        }catch( R01MCatalogException catExce ) {throw new R01MCatalogException( "Error al obtener la bolsa de catalogaci\ufffdn:con GUID: " + bagOid + catExce.getMessage(),catExce );
        }catch( Exception e ) { throw new R01MCatalogException( "Error al obtener la bolsa de catalogaci\ufffdn:" + e.getMessage(),e );}
        return bag;
    }
	/**
     * Carga las bolsas desde el bzd de catalogacion y las guarda en la cache.
     * 
     * @param bagOid uid de xlnets
     * @return lista con las bolsas obtenidas.
     * @throws R01MCatalogException
     */
    public List loadBagByXlnetsUid( String bagOid ) throws R01MCatalogException{
        try{
            List bags = ((R01MCatalogManagerBzd)getBzd()).doLoadBagByXlnetsUid( bagOid );
            Iterator bagsIt = bags.iterator();
            while( bagsIt.hasNext() ){
                R01MBag bag =(R01MBag)bagsIt.next();
                // Each bag is keyed by its own GUID, not by the uid passed in, so a later loadBag
                // for one of these GUIDs is served from the cache. If the bzd returns a null list,
                // iterator() throws and the last catch wraps the failure.
                _bagsCache.put( bag.getBagGUID(), bag );
            }
            return bags;
        }catch( BzdConfigException bzdConfigEx ) {throw new R01MCatalogException("Error en la configuracion del BZD de la catalogaci\ufffdn!!!:" + bzdConfigEx.getMessage(),bzdConfigEx );
        }catch( R01MCatalogException catExce ) {throw new R01MCatalogException( "Error al obtener la bolsa de catalogaci\ufffdn:con UID de xlnets: " + bagOid + catExce.getMessage(),catExce );
        }catch( Exception e ) { throw new R01MCatalogException("Error al obtener la bolsa de catalogaci\ufffdn:" + e.getMessage(),e );}
    }
	/**
     * Carga las bolsas de la base de datos.
     *
     * @return Collection coleccion de las bolsas obtenidas.
     * @throws R01MCatalogException
     */
    public Collection loadBags() throws R01MCatalogException{
		return this.loadBags( false );
    }
	  /**
     * Carga las bolsas de la base de datos.
     *
     * @param forceServer		Si es true, se resetea la cache de bolsas 
     * 							y se rellena con las bolsas recuperadas.
     * @return Collection coleccion de las bolsas obtenidas.
     * @throws R01MCatalogException
     */
    public Collection loadBags( boolean forceServer ) throws R01MCatalogException{
        try{
            Collection bagsCollection = ((R01MCatalogManagerBzd)getBzd()).doLoadBags( forceServer ); 
            if( forceServer == true ){
            // Only a forced load rebuilds the cache. The cache is cleared first so bags the bzd no
            // longer returns drop out, then refilled from the result. A non-forced load returns
            // the collection without touching the cache. The bzd call comes first, so a failure
            // leaves the old cache as it was.
            this.resetBagsCache();
            Iterator bagsIt = bagsCollection.iterator();
                while( bagsIt.hasNext() ){
                    R01MBag bag =(R01MBag)bagsIt.next();
                    _bagsCache.put( bag.getBagGUID(), bag );
                }
            }
            return bagsCollection;
        }catch( BzdConfigException bzdConfigEx ) {throw new R01MCatalogException( "Error en la configuracion del BZD de la catalogaci\ufffdn!!!:" + bzdConfigEx.getMessage(),bzdConfigEx );
        }catch( R01MCatalogException catExce ) {throw new R01MCatalogException( "Error al obtener las bolsas de catalogaci\ufffdn" + catExce.getMessage(),catExce );
        }catch( Exception e ) { throw new R01MCatalogException( "Error al obtener la bolsa de catalogaci\ufffdn:" + e.getMessage(),e );}
    }
	/**
     * Crea una bolsa en el catalogo, en caso de que no exista en catalogo.
     *
     * @param theBag bolsa a crear en catalogo.
     * @return String identificador de la bolsa creada.
     * @throws R01MCatalogException
     */
    public String createBag( R01MBag theBag ) throws R01MCatalogException{
        try{
            String bagGUID = ((R01MCatalogManagerBzd)getBzd()).doCreateBag( theBag );
            // Una vez creada se recarga la bolsa desde el bzd
            ((R01MCatalogManagerBzd)getBzd()).doLoadBag( bagGUID, true );
            return bagGUID;
        }catch( BzdConfigException bzdConfigEx ) {throw new R01MCatalogException( "Error en la configuracion del BZD de la catalogaci\ufffdn!!!:" + bzdConfigEx.getMessage(),bzdConfigEx );
        }catch( R01MCatalogException catExce ) {throw new R01MCatalogException( "Error al crear la bolsa de catalogaci\ufffdn" + catExce.getMessage(), catExce );
        }catch( Exception e ) { throw new R01MCatalogException( "Error al crear la bolsa de catalogaci\ufffdn:" + e.getMessage(),e );}
    } 
	       /**
     * Actualiza la bolsa en el catalogo, en caso de que exista.
     *
     * @param theBag bolsa a actualizar en catalogo.     
     * @throws R01MCatalogException
     */
    public void updateBag( R01MBag theBag ) throws R01MCatalogException{
        try{
            ((R01MCatalogManagerBzd)getBzd()).doUpdateBag( theBag ); 
            // The cache is updated only after doUpdateBag returns. It holds the caller's own
            // object, so later changes to theBag are visible through the cache.
            _bagsCache.put( theBag.getBagGUID(),theBag);
        }catch( BzdConfigException bzdConfigEx ) {throw new R01MCatalogException( "Error en la configuracion del BZD de la catalogaci\ufffdn!!!:" + bzdConfigEx.getMessage(),bzdConfigEx );
        }catch( R01MCatalogException catExce ) {throw new R01MCatalogException( "Error al actualizar la bolsa de catalogaci\ufffdn" + catExce.getMessage(), catExce );
        }catch( Exception e ) { throw new R01MCatalogException( "Error al actualizar la bolsa de catalogaci\ufffdn:" + e.getMessage(),e );}
    }    
    /**
     * Carga una bolsa a partir de la etiqueta perteneciente a la misma.
     *
     * @param labelOid etiqueta origen de nuestra bolsa.
     * @return R01MBag bolsa obtenida a partir de la etiqueta
     * @throws R01MCatalogException
     */
    public R01MBag loadBagWithLabel( String labelOid ) throws R01MCatalogException{
        try{
            R01MBag bag = ((R01MCatalogManagerBzd)getBzd()).doLoadBagWithLabel( labelOid );
            // If the bzd returns null, getBagGUID throws and the last catch wraps that in an
            // R01MCatalogException.
            _bagsCache.put( bag.getBagGUID(), bag );
            return bag;
            
        }catch( BzdConfigException bzdConfigEx ) {throw new R01MCatalogException( "Error en la configuracion del BZD de la catalogaci\ufffdn!!!:" + bzdConfigEx.getMessage(),bzdConfigEx );
        }catch( R01MCatalogException catExce ) { throw new R01MCatalogException( catExce.getMessage(), catExce );
        }catch( Exception e ) { throw new R01MCatalogException( "Error al actualizar la bolsa de catalogaci\ufffdn:" + e.getMessage(),e );}	        
    }   
	/**
	 * Carga la bolsa a partir de la estructura contenida en ella.
	 *
	 * @param structureOid 				guid de la estructura
	 * @return R01MBag					la bolsa a obtener.	 
	 */
	public R01MBag loadBagWithStructure( String structureOid ) throws R01MCatalogException{		
		try{
			R01MBag bag = ((R01MCatalogManagerBzd)getBzd()).doLoadBagWithStructure( structureOid );
			// As in loadBagWithLabel, a null from the bzd makes getBagGUID throw, and the last
			// catch reports it as an R01MCatalogException.
			_bagsCache.put( bag.getBagGUID(), bag );			
            return bag;		
        }catch( BzdConfigException bzdConfigEx ) { throw new R01MCatalogException( "Error en la configuracion del BZD de la catalogaci\ufffdn!!!:" + bzdConfigEx.getMessage(),bzdConfigEx );
        }catch( R01MCatalogException catExce ) { throw new R01MCatalogException( "Error al actualizar la bolsa de catalogaci\ufffdn" + catExce.getMessage(), catExce );
        }catch( Exception e ) { throw new R01MCatalogException( "Error al actualizar la bolsa de catalogaci\ufffdn:" + e.getMessage(),e );}
	}
    /**
     * Carga los datos de la etiqueta desde la cache. En caso de no estar en cache se lanza el bzd de
     * catalogacion para su obtencion. La busqueda en cache es considerada como primer nivel de busqueda.
     *
     * @param labelOid guid de la etiqueta.
     * @return Object el objeto del contenedor de catalogacion con los datos de la etiqueta.
     * @throws R01MCatalogException
     */
    public R01MLabel loadLabel( String labelOid ) throws R01MCatalogException{
        return this.loadLabel( labelOid, false );
    }
    /**
     * Carga los datos de la etiqueta desde la cache. En caso de no estar en cache se lanza el bzd de
     * catalogacion para su obtencion. La busqueda en cache es considerada como primer nivel de busqueda.
     * Si <code>forceServer</code> es <code>true</code> se consulta el bzd sin consultar primero la cache
     *
     * @param labelOid guid de la etiqueta.
     * @return Object el objeto del contenedor de catalogacion con los datos de la etiqueta.
     * @throws R01MCatalogException
     */
    public R01MLabel loadLabel( String labelOid, boolean forceServer ) throws R01MCatalogException{
        try{
            R01MLabel label = new R01MLabel();
            if( forceServer == true ) {
                label = ((R01MCatalogManagerBzd)getBzd()).doLoadLabel( labelOid, forceServer );
            }else{
                if( _labelsCache.containsKey( labelOid )==true ) return (R01MLabel)_labelsCache.get( labelOid );
                label = ((R01MCatalogManagerBzd)getBzd()).doLoadLabel( labelOid, forceServer );
            }
            // The label is stored under the oid passed in, while other loaders key labels by
            // label.getOid(). The two agree only when the bzd returns a label carrying the oid
            // asked for.
            _labelsCache.put( labelOid, label );
            return label;
        }catch( BzdConfigException bzdConfigEx ) {throw new R01MCatalogException( "Error en la configuracion del BZD de la catalogaci\ufffdn!!!:" + bzdConfigEx.getMessage(),bzdConfigEx );
        }catch( R01MCatalogException catExce ) {throw new R01MCatalogException( "Error al obtener la etiqueta de catalogaci\ufffdn, NO EXISTE: " + catExce.getMessage(), catExce );
        }catch( Exception e ){ throw new R01MCatalogException( "Error al obtener la etiqueta de catalogaci\ufffdn:" + e.getMessage(),e );}
    }
	/**
     * Carga las etiquetas desde la base de datos a partir del oid externo de la misma.
     *
     * @param extOid oid externo de la etiqueta.
     * @return Collection coleccion de etiquetas obtenidas.
     */
    public Collection loadLabelsByExtOID( String extOid ) throws R01MCatalogException{
        try{
            Collection labels = ((R01MCatalogManagerBzd)getBzd()).doLoadLabelsByExtOID( extOid );
            // A null collection from the bzd is returned as null and leaves the cache untouched.
            // Labels are cached by their own oids, not by extOid.
            if( labels!=null ) this._updateLabelsCache( labels );
            return labels;
        }catch( BzdConfigException bzdConfigEx ) {throw new R01MCatalogException( "Error en la configuracion del BZD de la catalogaci\ufffdn!!!:" + bzdConfigEx.getMessage(),bzdConfigEx );
        }catch( R01MCatalogException catExce ) { throw new R01MCatalogException( "Error al obtener la etiqueta de catalogaci\ufffdn" + catExce.getMessage(), catExce );
        }catch( Exception e ) { throw new R01MCatalogException( "Error al obtener la etiqueta de catalogaci\ufffdn:" + e.getMessage(),e );}
    }
	 /**
     * Carga las etiquetas ordenadas de la bolsa de la base de datos y
	 * actualiza la cache con ellas.
     *
     * @param bagOid guid de la bolsa.
     * @param languageCode c&oacute;digo del idioma
     * @return Collection coleccion de etiquetas ordenadas.
     * @throws R01MCatalogException
     */
    public Collection loadOrderedLabels( String bagOid, String languageCode ) throws R01MCatalogException{
        return this.loadOrderedLabels( bagOid, languageCode, false );
    }
    /**
     * Carga las etiquetas ordenadas de la bolsa de la base de datos y
	 * actualiza la cache con ellas.
     *
     * @param bagOid guid de la bolsa.
     * @param languageCode c&oacute;digo del idioma
     * @return Collection coleccion de etiquetas ordenadas.
     * @throws R01MCatalogException
     */
    public Collection loadOrderedLabels( String bagOid, String languageCode, boolean forceServer ) throws R01MCatalogException{
        try{
            Collection labels = ((R01MCatalogManagerBzd)getBzd()).doLoadOrderedLabels( bagOid, languageCode, forceServer );
            // There is no null check here. A null collection makes _updateLabelsCache throw, and
            // the last catch wraps that in an R01MCatalogException.
            this._updateLabelsCache( labels );
            return labels;
        }catch( BzdConfigException bzdConfigEx ) {throw new R01MCatalogException( "Error en la configuracion del BZD de la catalogaci\ufffdn!!!:" + bzdConfigEx.getMessage(),bzdConfigEx );
        }catch( R01MCatalogException catExce ) { throw new R01MCatalogException( "Error al obtener las bolsas de catalogaci\ufffdn ordenadas" + catExce.getMessage(),catExce );
        }catch( Exception e ) { throw new R01MCatalogException( "Error al obtener las bolsas de catalogaci\ufffdn ordenadas:" + e.getMessage(),e );}        
    }
    /**
     * Carga las etiquetas de la base de datos asociadas a una bolsa.
     *
     * @param bagOid guid de la bolsa.
     * @return Collection coleccion de etiquetas obtenidas.
     */
    public Collection loadLabels( String bagOid ) throws R01MCatalogException{
        return this.loadLabels( bagOid, false );
    }
    /**
     * Carga las etiquetas de la base de datos asociadas a una bolsa.
     *
     * @param bagOid guid de la bolsa.
     * @param forceServer
     * @return Collection coleccion de etiquetas.
     * @throws R01MCatalogException
     */
    public Collection loadLabels( String bagOid, boolean forceServer ) throws R01MCatalogException{
        try{
            Collection labels = ((R01MCatalogManagerBzd)getBzd()).doLoadLabels( bagOid, forceServer ); 
            this._updateLabelsCache( labels );
            return labels;            
        }catch( BzdConfigException bzdConfigEx ) {throw new R01MCatalogException("Error en la configuracion del BZD de la catalogaci\ufffdn!!!:" + bzdConfigEx.getMessage(),bzdConfigEx );
        }catch( R01MCatalogException catExce ) { throw new R01MCatalogException("Error al obtener las bolsas de catalogaci\ufffdn de una bolsa" + catExce.getMessage(),catExce );
        }catch( Exception e ) { throw new R01MCatalogException("Error al actualizar la bolsa de catalogaci\ufffdn:" + e.getMessage(),e );}        
    }
	/**
     * Carga los datos de la etiqueta desde la base de datos.
     *
     * @param labelId identificador de la etiqueta.
     * @return Object el objeto del contenedor de catalogacion con los datos de la etiqueta.
     * @throws R01MCatalogException
     */
    public R01MLabel loadLabel( Integer labelId ) throws R01MCatalogException{
        try{
            R01MLabel label = ((R01MCatalogManagerBzd)getBzd()).doLoadLabel( labelId );
            // The label is cached under its oid, not under the numeric id. The numeric lookup
            // always goes to the bzd, but it fills the entry that loadLabel(String) reads.
            _labelsCache.put( label.getOid(), label );
            return label ;
            
        }catch( BzdConfigException bzdConfigEx ) {throw new R01MCatalogException( "Error en la configuracion del BZD de la catalogaci\ufffdn!!!:" + bzdConfigEx.getMessage(),bzdConfigEx );
        }catch( R01MCatalogException catExce ) { throw new R01MCatalogException( "Error al actualizar la bolsa de catalogaci\ufffdn" + catExce.getMessage(),catExce );
        }catch( Exception e ) {throw new R01MCatalogException( "Error al actualizar la bolsa de catalogaci\ufffdn:" + e.getMessage(),e );}
    }
	/**
     * Crea una etiqueta en una bolsa determinada.
     *
     * @param label etiqueta a crear.
     * @param bagOid oid de la bolsa.
     * @return String identificador de la etiqueta creada.
     * @throws R01MCatalogException
     */
    public String createLabel( R01MLabel label, String bagOid )throws R01MCatalogException{
        try{
            // A label is created only when it has no oid yet and a bag is given, and the new oid
            // comes back from the bzd. The created label is not put into _labelsCache, so the
            // first loadLabel for it goes to the bzd. A null label makes getOid throw, and the
            // last catch wraps that.
            if(label.getOid()==null&&bagOid!=null ){
				return( (R01MCatalogManagerBzd)getBzd()).doCreateLabel( label, bagOid );
			} 
			else {
				// Both rejections are thrown inside the try block. The R01MCatalogException
				// handler below therefore catches them, and the caller gets them wrapped, with the
				// generic update-error prefix in front of these texts. A label that already has an
				// oid is refused whatever bagOid holds.
				if(label.getOid()==null&&bagOid==null ) throw new R01MCatalogException( "SE ESTA INTENTANDO CREAR UNA ETIQUETA NUEVA PERO NO SE ESPECIFICA LA BOLSA !!!! bagGUID = " + bagOid);
                else throw new R01MCatalogException( "SE ESTA INTENTANDO CREAR UNA ETIQUETA NUEVA NO ENVIAR EL OID DE LA ETIQUETA");
            }
		}catch( BzdConfigException bzdConfigEx ) {throw new R01MCatalogException( "Error en la configuracion del BZD de la catalogaci\ufffdn!!!:" + bzdConfigEx.getMessage(),bzdConfigEx );
		}catch( R01MCatalogException catExce ) {throw new R01MCatalogException( "Error al actualizar la bolsa de catalogaci\ufffdn" + catExce.getMessage(),catExce  );
		}catch( Exception e ) { throw new R01MCatalogException( "Error al actualizar la bolsa de catalogaci\ufffdn:" + e.getMessage(),e ); }
    } 
	 /**
     * Actualiza la etiqueta 
     *
     * @param label etiqueta a actualizar
     * @throws R01MCatalogException
     */
    public void saveLabel( R01MLabel label ) throws R01MCatalogException{
        try{
            // The cache is written only after the bzd call returns. If doSaveLabel fails, the
            // cache keeps its previous entry. The cache keeps the caller's own object, so later
            // changes to it show through the cache as well.
            ((R01MCatalogManagerBzd)getBzd()).doSaveLabel( label );
            _labelsCache.put( label.getOid(), label );
        }catch( BzdConfigException bzdConfigEx ) { throw new R01MCatalogException("Error en la configuracion del BZD de la catalogaci\ufffdn!!!:" + bzdConfigEx.getMessage(),bzdConfigEx );
        }catch( R01MCatalogException catExce ) { throw new R01MCatalogException( "Error al actualizar la bolsa de catalogaci\ufffdn" + catExce.getMessage(),catExce  );
        }catch( Exception e ){ throw new R01MCatalogException( "Error al actualizar la bolsa de catalogaci\ufffdn:" + e.getMessage(),e);}
    } 
	/**
     * Elimina la etiqueta pasada como par&aacute;metro.
     *
     * @param labelOid oid de la etiqueta.
     * @throws R01MCatalogException
     */
    public void removeLabel( String labelOid ) throws R01MCatalogException{
        try{
            // The entry is removed before the bzd call. Even if doRemoveLabel fails, the label is
            // gone from the cache and the next loadLabel asks the bzd. A key that is not cached is
            // skipped.
            if( _labelsCache.containsKey( labelOid ) ) _labelsCache.remove( labelOid );
            ((R01MCatalogManagerBzd)getBzd()).doRemoveLabel( labelOid );
        }catch( BzdConfigException bzdConfigEx ) { throw new R01MCatalogException("Error en la configuracion del BZD de la catalogaci\ufffdn!!!:" + bzdConfigEx.getMessage(),bzdConfigEx );
        }catch( R01MCatalogException catExce ) { throw new R01MCatalogException( "Error al actualizar la bolsa de catalogaci\ufffdn" + catExce.getMessage(),catExce );
        }catch( Exception e ) { throw new R01MCatalogException( "Error al actualizar la bolsa de catalogaci\ufffdn:" + e.getMessage(),e ); }
    }
	/** 
     * Carga los datos de la estructura. En caso de no estar en cache se lanza el bzd de
     * catalogaci&oacute;n para su obtenci&oacute;n. La b&uacute;squeda en cache es considerada como primer nivel de b&uacute;squeda
     *
     * @param structureOid guid de la estructura.
     * @return la estructura.
     * @throws R01MCatalogException
     */
    public R01MStructure loadStructure( String structureOid ) throws R01MCatalogException{
        return this.loadStructure( structureOid, false );
    }
    
	/**
     * Carga los datos de la estructura. En caso de no estar en cache se lanza el bzd de
     * catalogacion para su obtencion. La busqueda en cache es considerada como primer nivel de busqueda
     *
     * @param structureOid guid de la estructura.
     * @param forceServer Si es <code>true</code> se consulta el bzd sin consultar primero la cache.
     * @return la estructura.
     * @throws R01MCatalogException
     */
    public R01MStructure loadStructure( String structureOid, boolean forceServer ) throws R01MCatalogException{
        try{
            R01MStructure structure = new R01MStructure();
            if( forceServer == true ) {
                structure = ((R01MCatalogManagerBzd)getBzd()).doLoadStructure( structureOid, forceServer );
            }else{
                if( _structuresCache.containsKey( structureOid ) == true ) {
                   return (R01MStructure)_structuresCache.get( structureOid );
                }
                structure = ((R01MCatalogManagerBzd)getBzd()).doLoadStructure( structureOid, forceServer );
            }
			// MANTENEMOS CACHEADAS ESTRUCTURAS Y DEFINICIONES DE ESTRUCTURAS 
            _structuresCache.put( structureOid, structure );
            // The definition is cached too, so a later loadStructureDefinition for the same oid is
            // served from the cache. Both entries are keyed by the oid requested, whereas
            // updateStructures and _updateStructuresCache key by the definition's own GUID. The
            // two agree only when the bzd returns a structure whose GUID matches the oid asked
            // for. A cache hit above returns early and leaves the definition cache as it is. If
            // the bzd returns null, getSDefinition throws a NullPointerException. This method
            // catches only BzdConfigException and R01MCatalogException, so that exception reaches
            // the caller unwrapped.
            _structuresDefCache.put( structureOid, structure.getSDefinition() );
            return structure;
            
        }catch( BzdConfigException bzdConfigEx ) { throw new R01MCatalogException("Error en la configuracion del BZD de la catalogaci\ufffdn!!!:" + bzdConfigEx.getMessage(),bzdConfigEx );
        }catch( R01MCatalogException e ) { throw new R01MCatalogException(e ); }
    }
	/**
     * Carga las estructuras a las que pertenece una etiqueta.
     *
     * @param labelOid guid de la etiqueta.
     */
    public Collection loadStructuresWithLabel( String labelOid ) throws R01MCatalogException{
        try{   
            // The result is not cached, so every call goes to the bzd.
            return ((R01MCatalogManagerBzd)getBzd()).doLoadStructuresWithLabel( labelOid );  
        }catch( BzdConfigException bzdConfigEx ) { throw new R01MCatalogException( "Error en la configuracion del BZD de la catalogaci\ufffdn!!!:" + bzdConfigEx.getMessage(),bzdConfigEx ) ;
        }catch( R01MCatalogException e ) { throw new R01MCatalogException( "Error al obtener los guids de las estructuras de calogacion:" + e.getMessage(),e ); }
    }    
    /**
     * Carga la definici&oacute;n de la estructura de tipo <code>R01MStructureDefinition</code>
     * con oid <code>structureOid</code> sin necesidad de extraer la estructura.
     * La busqueda de la definici&oacute;n de la estructura es realizada primero en cache.
     *
     * @param structureOid guid de la estructura.
     */
    public R01MStructureDefinition loadStructureDefinition( String structureOid ) throws R01MCatalogException{
        return this.loadStructureDefinition( structureOid, false );
    }    
    /**
     * Carga la definici&oacute;n de la estructura de tipo <code>R01MStructureDefinition</code>
     * con oid <code>structureOid</code> sin necesidad de extraer la estructura.
     * La busqueda de la definici&oacute;n de la estructura es realizada primero en cache.
     *
     * @param structureOid guid de la estructura.
     * @param forceServer si es <code>true</code> se consulta el bzd sin consultar primero la cache.
     * @return la definici&oacute;n de la estructura.
     * @throws R01MCatalogException
     */
    public R01MStructureDefinition loadStructureDefinition( String structureOid, boolean forceServer ) throws R01MCatalogException{
        try{
            R01MStructureDefinition structureDef = new R01MStructureDefinition();
            if( forceServer == true ) {
                structureDef = ((R01MCatalogManagerBzd)getBzd()).doLoadStructureDefinition( structureOid, forceServer );
            }else{
                // Only the definition cache is used. _structuresCache is neither read nor filled
                // by this method.
                if( _structuresDefCache.containsKey( structureOid ) == true ) {
                    return (R01MStructureDefinition)_structuresDefCache.get( structureOid );
                }
                structureDef = ((R01MCatalogManagerBzd)getBzd()).doLoadStructureDefinition( structureOid, forceServer );
            }
            _structuresDefCache.put( structureOid, structureDef );
            // The definition is stored under the oid requested, while updateStructureDefinition
            // and _updateStructuresDefCache key by getStructureGUID().
            return structureDef;
        }catch( BzdConfigException bzdConfigEx ) { throw new R01MCatalogException("Error en la configuracion del BZD de la catalogaci\ufffdn!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
        }catch( R01MCatalogException e ) { throw new R01MCatalogException(e );}
    }     
	/**
     * Carga las definiciones de estructuras teniendo en cuenta el tipo y el
     * estado de las estructuras a recuperar y actualiza la cache con ellas.
     *
     * @param bagsOids guids de las bolsas sobre el que realizar la carga.
     * @param structureType tipo de estructuras a recuperar
     * @param structureStatus estado de la estructura, es decir, si la estructura es HABILITADA (enabled = "H") o DESHABILITADA (enabled = "D")
     * @return Collection coleccion de definiciones de estructuras.
     * @throws R01MCatalogException
     */
    public Collection loadStructureDefinitions( Collection bagsOids, String structureType, String structureStatus ) throws R01MCatalogException{
        try{
            Collection structuresDef = ((R01MCatalogManagerBzd)getBzd()).doLoadStructureDefinitions( bagsOids, structureType, structureStatus );
            this._updateStructuresDefCache( structuresDef );
            return structuresDef;   
        }catch( BzdConfigException bzdConfigEx ) { throw new R01MCatalogException("Error en la configuracion del BZD de la catalogaci\ufffdn!!!:" + bzdConfigEx.getMessage(),bzdConfigEx );
        }catch( R01MCatalogException e ) { throw new R01MCatalogException(e );
        }catch( Exception e ) {throw new R01MCatalogException( e ); }
    }
    /**
     * Carga las estructuras de una bolsa teniendo en cuenta el tipo y el
     * estado de las estructuras a recuperar y actualiza la cache con ellas.
     *
     * @param bagOid 			guid de la bolsa sobre la que realizar la carga
     * @param structureType 	tipo de estructuras a recuperar
     * @param structureStatus 	estado de la estructura, es decir, 
	 * 							si la estructura es HABILITADA (enabled = "H") o DESHABILITADA (enabled = "D")
     * @return Collection coleccion de estructuras.
     * @throws R01MCatalogException
     */
    public Collection loadStructuresInBag( String bagOid, String structureType, String structureStatus ) throws R01MCatalogException{
        try{
            Collection structures = ((R01MCatalogManagerBzd)getBzd()).doLoadStructuresInBag( bagOid, structureType, structureStatus );
			this._updateStructuresCache( structures );
            return structures;   
        }catch( BzdConfigException bzdConfigEx ) { throw new R01MCatalogException("Error en la configuracion del BZD de la catalogaci\ufffdn!!!:" + bzdConfigEx.getMessage(),bzdConfigEx );
        }catch( R01MCatalogException e ) { throw new R01MCatalogException(e ); }
    }
	/**
     * Busca etiquetas segun los criterios indicados, que se validan antes
     * de lanzar la b&uacute;squeda.
     *
     * @param searchCriteriaLabel criterios de b&uacute;squeda. 
	 * @return Collection coleccion de etiquetas.
	 * @throws R01MCatalogException
	 * @throws R01MStructureCatalogObjectsValidatorExcepcion si los criterios no son v&aacute;lidos
     */
	public Collection searchLabel( R01MLabelSearchFilter searchCriteriaLabel ) throws R01MCatalogException, R01MStructureCatalogObjectsValidatorExcepcion{
		try{
			// The criteria are validated before any bzd call. A validation failure is rethrown
			// unchanged rather than wrapped, so callers can catch that type directly. A null
			// filter throws a NullPointerException, which is not caught here. Results are not
			// cached.
			searchCriteriaLabel.validateObject();
            return ((R01MCatalogManagerBzd)getBzd()).doSearchLabel( searchCriteriaLabel );
		}catch( R01MStructureCatalogObjectsValidatorExcepcion validateExc) { throw validateExc;
        }catch( BzdConfigException bzdConfigEx ) { throw new R01MCatalogException( "Error en la configuracion del BZD de la catalogaci\ufffdn!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
        }catch( R01MCatalogException e ) { throw new R01MCatalogException( e ); } 
	}
	/**
     * obtiene las estructuras a las que pertenecen las guias o etiquetas
	 * pasadas como par&aacute;metro. 
	 *
     * @param labelOids array de identificadores de gu&iacute;as o etiquetas.
     * @return coleccion con las estructuras a las que pertenecen las etiquetas.
     * @throws R01MCatalogException
     */
	public Collection getLabelsInItsStructures( String[] labelOids ) throws R01MCatalogException{
		try{
            return ((R01MCatalogManagerBzd)getBzd()).doGetLabelsInItsStructures( labelOids );
        }catch( BzdConfigException bzdConfigEx ) { throw new R01MCatalogException("Error en la configuracion del BZD de la catalogaci\ufffdn!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
        }catch( R01MCatalogException e ) { throw new R01MCatalogException(e ); }
	}
	  /**
     * Carga un conjunto de ramas a partir de una lista de criterios de rama.
     *
     * @param branchCriteria lista de criterios que har&aacute;n referencia a una rama.
     * @return una lista de ramas obtenidas.
     * @throws R01MCatalogException
     */
	public Collection loadBranches( List branchCriteria ) throws R01MCatalogException{
        try{
            return ((R01MCatalogManagerBzd)getBzd()).doLoadBranches( branchCriteria );
        
        }catch( BzdConfigException bzdConfigEx ) { throw new R01MCatalogException( "Error en la configuracion del BZD de la catalogaci\ufffdn!!!:" + bzdConfigEx.getMessage(),bzdConfigEx );
        }catch( R01MCatalogException e ) { throw new R01MCatalogException(e ); }
	}
	/**
     * Carga los nodos hijos de un nodo.
     * 
	 *
     * @param nodes 			Lista de identificadores de anclas de nodos
     * @return una lista de ramas obtenidas.
     * @throws R01MCatalogException
     */
    public List loadChildren( List nodes ) throws R01MCatalogException{
      List children = null;
        try{
            children = ((R01MCatalogManagerBzd)getBzd()).doLoadChildren( nodes, false ) ;
    		// The result is a list of lists of labels, and every label found is cached by its oid.
    		// A null outer or inner list is skipped by the loop conditions, and a null result is
    		// returned as is.
    		for( int i=0; children!=null&&i < children.size(); i++ ) {
    	    	List child = (List)children.get(i);
    			for( int j=0; child!=null&&j < child.size(); j++ ){
    	    		R01MLabel label = (R01MLabel)child.get( j );
    	        	_labelsCache.put(label.getOid(), label);
    	   		}
    		}         
            return children;              
        }catch( BzdConfigException bzdConfigEx ) {throw new R01MCatalogException("Error en la configuracion del BZD de la catalogaci\ufffdn!!!:" + bzdConfigEx.getMessage(),bzdConfigEx );
        }catch( R01MCatalogException e ) { throw new R01MCatalogException(e); }
    }
	/**
     * Carga ordenadamente los nodos hijos de un nodo.
     * 
	 *
     * @param nodes 			Lista de identificadores de anclas de nodos
     * @return una lista de ramas obtenidas.
     * @throws R01MCatalogException
     */
    public List loadChildrenOrdered( List nodes ) throws R01MCatalogException{
      List children = null;
        try{
            // This differs from loadChildren only in passing true to doLoadChildren, which the
            // javadoc ties to ordered loading.
            children = ((R01MCatalogManagerBzd)getBzd()).doLoadChildren( nodes, true ) ;
    		for( int i=0; children!=null&&i < children.size(); i++ ) {
    	    	List child = (List)children.get(i);
    			for( int j=0; child!=null&&j < child.size(); j++ ){
    	    		R01MLabel label = (R01MLabel)child.get( j );
    	        	_labelsCache.put(label.getOid(), label);
    	   		}
    		}          
            return children;              
        }catch( BzdConfigException bzdConfigEx ) {throw new R01MCatalogException("Error en la configuracion del BZD de la catalogaci\ufffdn!!!:" + bzdConfigEx.getMessage(),bzdConfigEx );
        }catch( R01MCatalogException e ) {throw new R01MCatalogException(e ); }
    }
    /**
     * Devuelve las etiquetas similares a una etiqueta y actualiza la cache con ellas.
     *
     * @param labelOid 		 guid de la etiqueta
     * @return coleccion de etiquetas similares.
     * @throws R01MCatalogException
     */
   public Collection loadSimilarLabels( String labelOid ) throws R01MCatalogException{
        Collection similarLabels = null;
        try{
            similarLabels = ((R01MCatalogManagerBzd)getBzd()).doLoadSimilarLabels( labelOid );
            // A null collection makes _updateLabelsCache throw a NullPointerException. Only
            // BzdConfigException and R01MCatalogException are caught here, so it reaches the
            // caller unwrapped.
            this._updateLabelsCache( similarLabels );
        }catch( BzdConfigException bzdConfigEx ) {throw new R01MCatalogException("Error en la configuracion del BZD de la catalogaci\ufffdn!!!:" + bzdConfigEx.getMessage(),bzdConfigEx );
        }catch( R01MCatalogException e ) { throw new R01MCatalogException( e ); }
        return similarLabels;
    }
    /**
     * Crea la estructura en la bolsa indicada.
     *
     * @param structure estructura a crear.
     * @param bagOid guid de la bolsa.
     * @return String guid de la estructura creada.
     * @throws R01MCatalogException
     * @throws R01MDuplicateCatalogElementException
     */
   
    public String createStructure( R01MStructure structure,String bagOid ) throws R01MCatalogException, R01MDuplicateCatalogElementException{
        try{
            // The new structure is not cached, so its first loadStructure goes to the bzd.
            return ((R01MCatalogManagerBzd)getBzd()).doCreateStructure( structure, bagOid );
        }catch( BzdConfigException bzdConfigEx ) { throw new R01MCatalogException( "Error en la configuracion del BZD de la catalogaci\ufffdn!!!:" + bzdConfigEx.getMessage(),bzdConfigEx );
        }catch( R01MCatalogException e ) { throw new R01MCatalogException(e ); }
    }
    /**
     * Actualiza las relaciones entre una etiqueta padre y sus etiquetas relacionadas
     * dentro de una estructura y resetea la cache de estructuras.
     *
     * @param structureOid guid de la estructura.
     * @param labelOid guid de la etiqueta padre.
     * @param relations lista de etiquetas hijas o hermanas a la etiqueta padre.
     * @return Map objeto con los errores producidos
     * @throws R01MCatalogException
     */
    public Map updateRelations( String structureOid, String labelOid, List relations ) throws R01MCatalogException {
        Map errors = null;	
        try {
            errors = ((R01MCatalogManagerBzd)getBzd()).doUpdateRelations( structureOid, labelOid, relations );
            // The whole structure cache and the definition cache are cleared, not just
            // structureOid. Label and bag caches are kept. Clearing happens only after the bzd
            // call returns.
            this.resetStructuresCache();
            return errors;
        } catch ( BzdConfigException bzdConfigEx ) { throw new R01MCatalogException("Error en la configuracion del BZD de la catalogaci\ufffdn!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);
        }catch( R01MCatalogException e ) { throw new R01MCatalogException(e ); }	
    }
	/**
     * Cambia el orden de las relaciones indicadas y resetea la cache de estructuras.
     *
     * @param relations lista de etiquetas hijas o hermanas a la etiqueta padre.
     * @throws R01MCatalogException
     */
    public void updateOrderRelations( List relations ) throws R01MCatalogException{
        try{
            ((R01MCatalogManagerBzd)getBzd()).doUpdateOrderRelations( relations );
            // As in updateRelations, both structure caches are cleared only after the bzd call
            // returns.
            this.resetStructuresCache();
        }catch( R01MCatalogException ex){ throw new R01MCatalogException(ex ); 
        }catch( BzdConfigException bzdConfigEx ) { throw new R01MCatalogException("Error en la configuracion del BZD de la catalogaci\ufffdn!!!:" + bzdConfigEx.getMessage(),bzdConfigEx);}
    }
    /**
     * Salva la definici&oacute;n de la estructura y actualiza con ella la cache
     * de definiciones y la estructura cacheada, si la hay.
     *
     * @param structureDef definici&oacute;n de la estructura.
     * @throws R01MCatalogException
     */
    public void updateStructureDefinition( R01MStructureDefinition structureDef ) throws R01MCatalogException{
        try{
            ((R01MCatalogManagerBzd)getBzd()).doUpdateStructureDefinition( structureDef );
            // This runs only after the bzd call returns, so on failure neither cache is touched.
            _structuresDefCache.put( structureDef.getStructureGUID(),structureDef   );
            // LA ESTRUCTURA ENTERA QUE PUDIERA ESTAR CACHEADA SE ACTUALIZA CON LA NUEVA DEFINICION DE LA ESTRUCTURA
            if( _structuresCache.containsKey( structureDef.getStructureGUID() ) ){
               // The cached structure object is changed in place, so any caller already holding it
               // from loadStructure sees the new definition. The put below stores the same
               // reference again.
               R01MStructure structure = (R01MStructure)_structuresCache.get( structureDef.getStructureGUID() );
               structure.setSDefinition( structureDef );
               _structuresCache.put( structureDef.getStructureGUID(),structure   );               
            }
        }catch( BzdConfigException bzdConfigEx ) { throw new R01MCatalogException( "Error en la configuracion del BZD de la catalogaci\ufffdn!!!:" + bzdConfigEx.getMessage(),bzdConfigEx );
        }catch( R01MCatalogException e ) { throw new R01MCatalogException(e.getMessage(), e ); }
    }
    /**
     * Actualiza la estructura de catalogacion con sus etiquetas y relaciones
     * y la guarda en la cache junto con su definici&oacute;n.
     *
     * @param structure estructura de catalogacion con su estructura y las etiquetas actualizadas.
     * @return informaci&oacute;n de los datos a mostrar en caso de error
     * @throws R01MCatalogException
     */
    public Map updateStructures( R01MStructure structure ) throws R01MCatalogException{
        try{
            Map errors = ((R01MCatalogManagerBzd)getBzd()).doUpdateStructure( structure );
            // The caches take the caller's structure and its definition even when the returned map
            // reports errors. Only a thrown exception leaves them unchanged. The key comes from
            // the definition's GUID, so a structure with no definition fails here after the bzd
            // call has already returned.
            _structuresCache.put( structure.getSDefinition().getStructureGUID(),structure );
            _structuresDefCache.put( structure.getSDefinition().getStructureGUID(),structure.getSDefinition()  );            
            return errors;
        }catch( BzdConfigException bzdConfigEx ) { throw new R01MCatalogException("Error en la configuracion del BZD de la catalogaci\ufffdn!!!:" + bzdConfigEx.getMessage(),bzdConfigEx );
        }catch( R01MCatalogException e ) { throw new R01MCatalogException(e ); }
    }
	/**
     * Borra una estructura, retir&aacute;ndola antes de las caches de estructuras
     * y de definiciones.
     *
     * @param structureOid estructura a borrar.
     * @throws R01MCatalogException
     */
    public void removeStructure( String structureOid )throws R01MCatalogException{
        try{
            // Both caches drop the oid before the bzd call. If doRemoveStructure fails, the next
            // load of this oid goes back to the bzd.
            if( _structuresCache.containsKey( structureOid ) ) _structuresCache.remove( structureOid );
            if( _structuresDefCache.containsKey( structureOid ) ) _structuresDefCache.remove( structureOid );
            ((R01MCatalogManagerBzd)getBzd()).doRemoveStructure( structureOid );
        }catch( BzdConfigException bzdConfigEx ) { throw new R01MCatalogException("Error en la configuracion del BZD de la catalogaci\ufffdn!!!:" + bzdConfigEx.getMessage(),bzdConfigEx );
        }catch( R01MCatalogException e ) {throw new R01MCatalogException(e ); }
    }
    /**
     * obtiene el structureItem que se encuentra anclado en labelChildGuid.
     *
     * @param structureOid - OID de la estructura en la que se busca.
     * @param labelChildGuid - OID de la etiqueta que se est&aacute; buscando.
     *
     * @return R01MStructureItem
     * @throws R01MCatalogException
     */
    public R01MStructureItem getStructureItem( String structureOid, String labelChildGuid ) throws R01MCatalogException {
        // The structure comes through the cached loadStructure, so a structure cached earlier is
        // searched as it was cached. The result is null when no item in the tree has that root
        // label oid.
        R01MStructure structure = this.loadStructure( structureOid );
        return this.findStructureItem( structure.getStructuresItem(),labelChildGuid );
    } // getStructureItem()
    /**
     * Busca recursivamente en el mapa una clave igual a la pasada por par&aacute;metro.
     * Si la encuentra, obtiene el StructureItem.
     * Si no la encuentra, busca recursivamente en los hijos del StructureItem.
     *
     * @param structureItems mapa con los ramas o hijos del StructureItem.
     * @param labelOidToFind OID del StructureItem que se est&aacute; buscando.
     *
     * @return La rama o hijo del StructureItem buscado, null si no se encuentra.
     *
     */
    private R01MStructureItem findStructureItem( Map structureItems, String labelOidToFind ) {
        // MIENTRAS HAYA ITEMS HACEMOS LO SIGUIENTE...
    	R01MStructureItem structureItem = null;
    	// This is a depth-first search. Each item is compared before its children are searched,
    	// and siblings are taken in the map's iteration order, so with duplicate oids the first
    	// one reached wins. Recursion goes as deep as the item tree.
    	Iterator iter = structureItems.entrySet().iterator();
        
        while( iter.hasNext() ) {
        	Map.Entry me =(Map.Entry)iter.next();
        	R01MStructureItem structureItemTemp = ( R01MStructureItem )me.getValue();
            
            // A null labelOidToFind never matches, so the search ends with null. An item whose
            // root label or oid is null makes this comparison throw.
            if( structureItemTemp.getRootLabel().getOid().equals( labelOidToFind ) ) {
            	return structureItemTemp;
            } // IF
            
            // SI TIENE HIJOS EJECUTAMOS SU RAMA
            if( structureItemTemp.getChildren() != null && structureItemTemp.getChildren().size() > 0 ) {
            	// A match deeper in this branch is returned at once. A null result means the
            	// search continues with the remaining siblings.
            	structureItem = this.findStructureItem( structureItemTemp.getChildren(),labelOidToFind );
            	if( structureItem != null ) return structureItem;
            } // IF
        } // WHILE
        
        return null;
    } // findStructureItem()
    /**
     * Resetea la cach&eacute; de bolsas de catalogacion.
     */
    public void resetBagsCache(){
        _bagsCache.clear();
    }
    /**
     * Resetea la cach&eacute; de etiquetas de catalogacion.
     */
    public void resetLabelsCache(){
        _labelsCache.clear();
    }
    /**
     * Resetea la cach&eacute; de estructuras de catalogaci&oacute;n.
     */
    public void resetStructuresCache(){
        // The definition cache is cleared too, so loadStructureDefinition also goes back to the
        // bzd afterwards.
        _structuresCache.clear();
        _structuresDefCache.clear();
    }
    /**
     * Resetea las cach&eacute;s de bolsas y de etiquetas.
     */
    public void resetAllCache(  ){
       // Only bags and labels are cleared here. The structure and structure definition caches keep
       // their entries and need resetStructuresCache.
       this.resetBagsCache();
       this.resetLabelsCache(  );
    }
    /**
     * Actualiza una colecci&oacute;n de definiciones de estructuras de catalogaci&oacute;n cacheadas con una nueva.
     *
     * @param structuresDef <code>Collection</code> de definiciones de estructuras nuevas.
     */
    private void _updateStructuresDefCache( Collection structuresDef ){
        // Each definition is cached by its structure GUID. A null collection throws here, and the
        // calling method's catch blocks decide how that surfaces.
        Iterator structuresIt = structuresDef.iterator();
        while( structuresIt.hasNext() ){
            R01MStructureDefinition structureDef = (R01MStructureDefinition)structuresIt.next();
            _structuresDefCache.put( structureDef.getStructureGUID(), structureDef );
        }
    }
	/**
     * Actualiza una colecci&oacute;n de estructuras de catalogaci&oacute;n cacheadas con una nueva.
     *
     * @param structures <code>Collection</code> de estructuras nuevas.
     */
    private void _updateStructuresCache( Collection structures ){
        // Each structure fills both caches under its definition's GUID, keeping the two maps in
        // step as loadStructure does.
        Iterator structuresIt = structures.iterator();
        while( structuresIt.hasNext() ){
            R01MStructure structure =(R01MStructure)structuresIt.next();
            _structuresCache.put( structure.getSDefinition().getStructureGUID(),structure );
			_structuresDefCache.put( structure.getSDefinition().getStructureGUID(),structure.getSDefinition()  );
        }
    }	
	/**
     * Actualiza una colecci&oacute;n de etiquetas de catalogaci&oacute;n guardadas en la cach&eacute; con una nueva colecci&oacute;n.
     *
     * @param labels <code>Collection</code> de etiquetas.
     */
    private void _updateLabelsCache( Collection labels ){
        // Each label replaces any cached label with the same oid. A null collection throws here.
        Iterator labelsIt = labels.iterator();
        while( labelsIt.hasNext() ){
            R01MLabel label = (R01MLabel)labelsIt.next();
            _labelsCache.put( label.getOid(), label );
        }
    }
} // R01MCatalogManagerAPI
