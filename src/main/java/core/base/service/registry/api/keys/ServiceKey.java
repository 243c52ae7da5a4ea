package core.base.service.registry.api.keys;

/** Registry key of the core service (a marker; its implementation is found by this type). */
public interface ServiceKey {
}
