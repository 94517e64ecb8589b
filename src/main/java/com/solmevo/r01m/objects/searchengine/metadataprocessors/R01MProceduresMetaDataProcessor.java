package com.solmevo.r01m.objects.searchengine.metadataprocessors;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.DateUtils;
import com.solmevo.r01m.config.objects.searchmetadatastorage.R01MMetaDataStorageConfig;
import com.solmevo.r01m.config.objects.searchmetadatastorage.R01MSearchMetaDataStorageConfig;
import com.solmevo.r01m.objects.searchengine.indexer.R01MContentToIndexableConverter;
import com.solmevo.r01m.objects.searchengine.indexer.R01MIndexableContent;
import com.solmevo.r01m.objects.searchengine.indexer.R01MIndexableDataFile;
import com.solmevo.r01m.objects.searchengine.indexer.R01MIndexableDocument;
import com.solmevo.r01m.objects.searchengine.indexer.R01MIndexableMetaData;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedMetaData;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.utils.searchengine.R01MSearchEngineConstants;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * PROCEDIMIENTOS
 * Procesador de metadatos de procedimientos.
 * Realiza las operaciones teniendo encuesta los metadatos definidos en el search metadata storage
 * 	- Al indexar:
 * 				Para los contenidos identificados como procedimientos genera el metadato procedureStatus procedimiento
 * 				al indexar y lo añade como metadato del documento
 * 	- Al buscar:
 * 				Para los contenidos identificados como procedimientos convierte la condicion del metadato procedureStatus
 * 				en condiciones de otros metadatos
 * 	- Al recuperar:
 * 				Para los contenidos identificados como procedimientos procesa el resultado para añadir el metadato procedureStatus
 * 				con el mismo formato que al indexar 
 */
public class R01MProceduresMetaDataProcessor
  implements R01MMetaDataProcessor {
	/**
	 * Expects idxCont and its typology to be non-null, which the dispatcher in
	 * R01MMetaDataProcessorImpl checks before calling. The status is computed for each data file
	 * from that file's own metadata map and written back into the same map.
	 */
	public void processIndexableContentMetaData(R01MSearchMetaDataStorageConfig searchMetaDataStorageCfg,
												R01MIndexableContent idxCont) {
		// Obtiene los metadatos configurados para el contenido
		Map mdStorageCfgs = searchMetaDataStorageCfg.getTypeSearchMetaDataStorageCfgs(idxCont.getTypo().getCluster() != null ? idxCont.getTypo().getCluster().getOid() : null,
				  			  												 	 		  idxCont.getTypo().getFamily() != null ? idxCont.getTypo().getFamily().getOid() : null,
				  			  												 	 		  idxCont.getTypo().getType() != null ? idxCont.getTypo().getType().getOid() : null);
		
		// Crea el procedureStatus de acuerdo a las fechas y los si/no de la procedureSolved y procedureHistorical de cada uno de los docs
		if (idxCont.getDocuments() != null) {
			R01MIndexableDocument idxDoc = null;
			for(Iterator docIt = idxCont.getDocuments().values().iterator(); docIt.hasNext(); ) {
				idxDoc = (R01MIndexableDocument)docIt.next();
				
				if (idxDoc.getDataFiles() != null) {
					R01MIndexableDataFile idxDf = null;
					for(Iterator dfIt = idxDoc.getDataFiles().values().iterator(); dfIt.hasNext(); ) {
						idxDf = (R01MIndexableDataFile)dfIt.next();
						if (idxDf.getMetaData() != null) {
							// Cluster, family and type of the typology may be null, as above.
							_postProcessProcedureMetaData(idxCont.getTypo().getCluster() != null ? idxCont.getTypo().getCluster().getOid() : null,
											 			  idxCont.getTypo().getFamily() != null ? idxCont.getTypo().getFamily().getOid() : null,
											 			  idxCont.getTypo().getType() != null ? idxCont.getTypo().getType().getOid() : null,
											 			  mdStorageCfgs,
											 			  idxDf.getMetaData());
						}
					}
				}
			}
		}
	}
	public void processQueryObjectMetaData(R01MSearchMetaDataStorageConfig searchMetaDataStorageCfg,
										   R01MQueryObject qry) {
		// Si el query incluye busqueda por procedureStatus, lo que hay que hacer es sustituir esa condicion por las de los metadatos que lo conforman
		R01MSearchedMetaData procStatus = qry.getMetaData("procedureStatus");
		// Statuses 16 and 17 depend on today's date, so a procedureStatus condition is rewritten
		// into conditions on the underlying metadata. These are evaluated when the query runs,
		// rather than matching a status computed at indexing time.
		if (procStatus != null && procStatus.getValue() != null) {
			// Condiciones de metadatos que corresponden al procedureStatus
			List metaDataToAppend = _obtainProcedureStatusFilterMetaDataConditions(procStatus.getValue());
			if (metaDataToAppend != null) {
				for(Iterator mdIt = metaDataToAppend.iterator(); mdIt.hasNext(); ) {
					qry.addMetaData((R01MSearchedMetaData)mdIt.next());
				}
			}
			// The status condition is removed even when the code is not 16 to 19 and nothing was
			// added. An unknown status therefore leaves the query with no status filter at all.
			qry.removeMetaData("procedureStatus");
		}
	}
	public void processSearchResultItemMetaData(R01MSearchMetaDataStorageConfig searchMetaDataStorageCfg,
												R01MSearchResultItem item) {
		// At retrieval, values are plain strings, and dates are parsed with the search-result
		// formats rather than the single pattern used at indexing.
		if (item.getDocumentMetaData() == null) return;
		// Componer el status a partir de los metadatos del resultado
		String procSolved = item.getDocumentMetaData("procedureSolved");
		String procHistoric = item.getDocumentMetaData("procedureHistorical");
		Date procStartDate = _getMetaDataValueAsDate(item.getDocumentMetaData("procedureStartDate"));
		Date procEndDate = _getMetaDataValueAsDate(item.getDocumentMetaData("procedureEndDate"));
		
		// Obtener el procedureStatus
		String procStatus = this._obtainProcedureStatus(procSolved,procHistoric,
														procStartDate,procEndDate);
		// Añade el metadato procedureStatus ese documento
		if (procStatus != null) item.getDocumentMetaData().put("procedureStatus",procStatus);
	}
	/**
	 * Returns null for a null or unparseable value. Parse errors, including any Throwable, are
	 * printed rather than thrown, so a bad date simply drops out of the status calculation.
	 */
	private static Date _getMetaDataValueAsDate(String metaDataValue) {
		if(metaDataValue == null) return null;
		
		Date outDate = null;
		try {			
			outDate = DateUtils.getDateFromLanguageFormatedString(metaDataValue,
																  null,
																  R01MSearchEngineConstants.SEARCHRESULT_DATE_FORMATS);
		} catch(Throwable th) {
			th.printStackTrace(System.out);
		}
		return outDate;
	}
    private void _postProcessProcedureMetaData(String clusterOid,String familyOid,String typeOid,
    										   Map mdStorageCfgs,Map procedureMetadata) {    
        R01MIndexableMetaData mdProcStartDate = (R01MIndexableMetaData)procedureMetadata.get("procedureStartDate");
        R01MIndexableMetaData mdProcEndDate = (R01MIndexableMetaData)procedureMetadata.get("procedureEndDate");
        R01MIndexableMetaData mdProcSolved = (R01MIndexableMetaData)procedureMetadata.get("procedureSolved");
        R01MIndexableMetaData mdProcHistoric = (R01MIndexableMetaData)procedureMetadata.get("procedureHistorical");
        // Componer el status a partir de los metadatos del documento
        String procSolved = null; 
        String procHistoric = null;
        Date procStartDate = null;
        Date procEndDate = null;
        if (mdProcSolved != null && mdProcSolved.getMetaDataValue() != null) 
        	procSolved = mdProcSolved.getMetaDataValue();
        if (mdProcHistoric != null && mdProcHistoric.getMetaDataValue() != null)
        	procHistoric = mdProcHistoric.getMetaDataValue();
        if (mdProcStartDate != null && mdProcStartDate.getMetaDataValue() != null) {
        	// Index-time dates are parsed only with the dd/MM/yyyy pattern.
        	procStartDate = DateUtils.getDateFromFormatedString(mdProcStartDate.getMetaDataValue(),"dd/MM/yyyy");
        }
        if (mdProcEndDate != null && mdProcEndDate.getMetaDataValue() != null) {
        	procEndDate = DateUtils.getDateFromFormatedString(mdProcEndDate.getMetaDataValue(),"dd/MM/yyyy"); 
        }
        
		// Obtener el procedureStatus
		String procStatus = this._obtainProcedureStatus(procSolved,procHistoric,
														procStartDate,procEndDate);
		
		// Añade el metadato procedureStatus ese documento
		if (procStatus != null) {
			R01MMetaDataStorageConfig procStatusMetaDataStorageCfg = (R01MMetaDataStorageConfig)mdStorageCfgs.get("procedureStatus");
			// The new metadata is built from the "procedureStatus" entry of the type's storage
			// configuration.
			R01MIndexableMetaData mdProcStatus = R01MContentToIndexableConverter.obtainIndexableMetaData(clusterOid,familyOid,typeOid,
																									   	 procStatusMetaDataStorageCfg);
			mdProcStatus.setMetaDataValue(procStatus);
			// Stored under the oid that configuration assigns, replacing any earlier entry with
			// that oid.
			procedureMetadata.put(mdProcStatus.getMetaDataOid(),
					  mdProcStatus);
		}
	}
	 /**
     * Procedures
     * Obtiene el estado en el que se encuentra el procedimiento
     * @param procSolved
     * @param procHistoric
     * @param procStartDate
     * @param procEndDate
     * @return el estado del procedimiento, o null si no se puede determinar
     */
	private String _obtainProcedureStatus(String procSolved,String procHistoric,
										  Date procStartDate,Date procEndDate) {
		// Fechas valor por defecto
		String normalStatus = null;
		
        // Start is rolled to the beginning of its day and end to the end of its day, so both
        // boundary days count as in progress. Example: start 01/03 and end 10/03 give 16 from
        // 01/03 until the end of 10/03, and 17 after that. Before the start day the result is
        // null, and a start date without an end date gives no date status.
        if (procStartDate != null && procEndDate != null) {
            // Llevar la fecha de inicio a su minimo y la de fin a su maximo
        	Date theProcStartDate = DateUtils.rollDateToMinimum(procStartDate);
        	Date theProcEndDate = DateUtils.rollDateToMaximum(procEndDate);
        	
        	Date currDate = new Date();
            if (theProcStartDate.before(currDate) && theProcEndDate.after(currDate)) {
                // 16: En proceso
            	normalStatus = "16";
            }
            else if (theProcEndDate.before(currDate)) {
                // 17: Finalizado
                normalStatus = "17";
            }
        } else if(procEndDate != null) {
        	// Si solo se indica la fecha de fin se considera
        	// en proceso si aun no se ha pasado
        	Date theProcEndDate = DateUtils.rollDateToMaximum(procEndDate);
        	
        	Date currDate = new Date();
            if (theProcEndDate.after(currDate)) {
                // 16: En proceso
            	normalStatus = "16";
            }
            else if (theProcEndDate.before(currDate)) {
                // 17: Finalizado
                normalStatus = "17";
            }
        }
        
        // Precedence: procedureHistorical "S" gives 19 whatever procedureSolved holds. Solved "S"
        // with historical "N" gives 18, and both "N" fall back to the date status. When only
        // procedureHistorical is present, "S" gives 19 and "N" falls back to the date status.
        if (procSolved != null && procHistoric != null) {
        	// Both procSolved & procHistoric have value
        	if (procSolved.equals("N") && procHistoric.equals("N")) return normalStatus;
            else if (procSolved.equals("S") && procHistoric.equals("N"))
                // 18: Procedimiento Resuelto
                return "18";
            else if (procHistoric.equals("S"))
                // 19: Procedimiento Historico
                return "19";
        } else if (procSolved != null && procHistoric == null) {        	
        	if (procSolved.equals("N")) return normalStatus;
            else if (procSolved.equals("S"))
                // 18: Procedimiento Resuelto
                return "18";
        } else if (procSolved == null && procHistoric != null) {
        	if (procHistoric.equals("N")) return normalStatus;
        	else if (procHistoric.equals("S"))
        		// 19: Procedimiento Historico
        		return "19";
        }
        else {
        	// Sin indicadores: estado segun las fechas
        	return normalStatus;
        }
        // Reached only when a flag holds something other than "S" or "N", for example solved "N"
        // with historical "X".
        return null;
	}
    /**
     * Obtiene los metadatos que hay que añadir para que el query recupere los resultados del status
     * 	- '16'	En proceso
     * 	- '17'	Finalizado
     * 	- '18'	Procedimiento Resuelto
     * 	- '19'	Procedimiento Histórico
     * @param procStatus el valor del parametro procedureStatus del query
     * @return las condiciones de metadatos, o null si no hay ninguna
     */
	private List _obtainProcedureStatusFilterMetaDataConditions(final String procStatus) {		
		if (procStatus == null) return null;
		
		List outMetaDataFilterConditions = new ArrayList();
		// Codes must match those produced by _obtainProcedureStatus. Statuses 16 and 17 compare
		// procedureEndDate with today in the same dd/MM/yyyy form used at indexing, and on the end
		// day itself an item satisfies both GTE and LTE.
		if (procStatus.equals("16")) {
			// 16: En proceso
			// procedureSolved = N
			// procedureHistorical = N
			// procedureEndDate = fecha_procedure_end_date >= 'fecha actual en formato dd/MM/yyyy'
			outMetaDataFilterConditions.add(new R01MSearchedMetaData("procedureSolved","EQ","N"));
			outMetaDataFilterConditions.add(new R01MSearchedMetaData("procedureHistorical","EQ","N"));
			outMetaDataFilterConditions.add(new R01MSearchedMetaData("procedureEndDate","GTE",
																	 DateUtils.getDateFormated(new Date(),
																 							   "dd/MM/yyyy")));
		} else if (procStatus.equals("17")) {
			// 17: Finalizado
			// procedureSolved = N
			// procedureHistorical = N
			// procedureEndDate = fecha_procedure_end_date <= 'fecha actual en formato dd/MM/yyyy'
			outMetaDataFilterConditions.add(new R01MSearchedMetaData("procedureSolved","EQ","N"));
			outMetaDataFilterConditions.add(new R01MSearchedMetaData("procedureHistorical","EQ","N"));
			outMetaDataFilterConditions.add(new R01MSearchedMetaData("procedureEndDate","LTE",
																	 DateUtils.getDateFormated(new Date(),
								 							   									   "dd/MM/yyyy")));
		} else if (procStatus.equals("18")) {
			// 18: Procedimiento Resuelto
			// procedureSolved = S
			// procedureHistorical = N
			outMetaDataFilterConditions.add(new R01MSearchedMetaData("procedureSolved","EQ","S"));
			outMetaDataFilterConditions.add(new R01MSearchedMetaData("procedureHistorical","EQ","N"));
		} else if (procStatus.equals("19")) {
			// 19: Procedimiento Histórico
			// procedureHistorical = S
			outMetaDataFilterConditions.add(new R01MSearchedMetaData("procedureHistorical","EQ","S"));
		} else {
			R01FLog.to("r01m.search")
								 .warning("El valor " + procStatus
										 + " del metaDato procedureStatus NO es valido.\r\n"
										 + "Los valores posibles son 16,17,18 y 19 (R01MProceduresMetaDataProcessor)");
		}
		// An empty list becomes null. This happens only for an unrecognized code, because every
		// known code adds at least one condition.
		return outMetaDataFilterConditions.size() == 0 ? null : outMetaDataFilterConditions;
	}
}
