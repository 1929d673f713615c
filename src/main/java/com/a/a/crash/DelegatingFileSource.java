/*
 * Adapts a ReportSource to the f interface, holding no state of its own: a() forwards to
 * openStream, b() to getPath and c() to listNames.
 */
package com.a.a.crash;

import a.a.a.a.a.e.f;

import java.io.InputStream;

final class DelegatingFileSource implements f {
    private final ReportSource delegate;

    public DelegatingFileSource(ReportSource delegate) {
        this.delegate = delegate;
    }

    @Override
    public final InputStream a() {
        return this.delegate.openStream();
    }

    @Override
    public final String b() {
        return this.delegate.getPath();
    }

    @Override
    public final String[] c() {
        return this.delegate.listNames();
    }
}
