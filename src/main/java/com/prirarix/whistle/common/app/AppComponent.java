/*
 * Injection entry point: WhistleApplication.onCreate passes itself so its manager fields get
 * filled.
 */
package com.prirarix.whistle.common.app;

public interface AppComponent {
    void onApplicationCreated(WhistleApplication whistleApplication);
}
