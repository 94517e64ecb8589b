package com.solmevo.r01m.searchengine.formatters.interfaces;

/**
 * Interface que debe implementar un formateador 
 * HTML de información de una sesión de búsqueda
 */
public interface R01MSearchFormatter {

}
