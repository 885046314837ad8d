package app.maintenance;

/**
 * Injection hook of the maintenance screens' fragment base.
 */
public interface MaintenanceInjector {
    void injectMaintenance();
}
