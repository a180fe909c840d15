/*
 * Builds a diagnostic string step by step: the domain is fixed at construction, withAuxCode and
 * withError fill the optional parts and return the same object for chaining, and build or toString
 * joins the parts with hyphens.
 */
package app.core.diagnostics;

import com.symerex.client.rest.MobiErrorException;

import app.core.config.dictionary.ClientDictionary;

/**
 * The diagnostic code an error dialog shows, so support can tell errors apart: a domain prefix
 * ("NET" for calls to the backend, "MED" for playback), an auxiliary code (the HTTP status, or
 * the playback error's number) and, when the error carries one, the backend's own error code:
 * "NET-404", "MED-33", "NET-401-IDAM4008".
 */
public class DiagnosticCode {

    public final String domain;

    public Integer auxCode;

    public String errorCode;

    public DiagnosticCode(String domain) {
        this.domain = domain;
    }

    public DiagnosticCode withAuxCode(int auxCode) {
        this.auxCode = auxCode;
        return this;
    }

    /** Takes the backend's error code from the error (or an error it wraps), if it has one. */
    public DiagnosticCode withError(Throwable error) {
        // Walks the cause chain, stopping at a cause that is its own cause so the loop cannot spin
        // forever.
        for (Throwable cause = error; cause != null; cause = cause.getCause() == cause ? null : cause.getCause()) {
            if (cause instanceof MobiErrorException) {
                String code = ((MobiErrorException) cause).getErrorCode();
                if (code != null && !code.isEmpty()) {
                    errorCode = code;
                }
                // Only the first MobiErrorException in the chain counts; when its code is null or
                // empty, errorCode keeps its earlier value.
                break;
            }
        }
        return this;
    }

    /**
     * With neither optional part set, only the domain is returned, e.g. "NET".
     */
    public String build() {
        StringBuilder code = new StringBuilder(domain);
        if (auxCode != null) {
            code.append('-').append(auxCode);
        }
        if (errorCode != null) {
            code.append('-').append(errorCode);
        }
        return code.toString();
    }

    @Override
    public String toString() {
        return build();
    }

    /** A text of the client dictionary. */
    public static String getString(int resId) {
        return ClientDictionary.getInstance().getString(resId);
    }
}
