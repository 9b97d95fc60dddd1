/*
 * Immutable value object for one ad-preload policy: its kind, generation, target capacity, age
 * guard, two load-timeout policies, retry delays and an optional overlap limit. The constructor
 * assigns every field and then checks the combination, throwing IllegalArgumentException at the
 * first rule that fails, so no instance is returned unless all checks pass.
 */
package app.core;

import com.garrilix.wrapper.ad.cache.AdCachePolicyKind;

/**
 * 广告预加载策略值对象。
 */
public final class AdCachePolicy {
    public static final CachePolicyFactory Companion = new CachePolicyFactory();

    public final AdCachePolicyKind policyKind;
    public final Integer directOverlapLimit;
    /** 策略代数：legacy 策略必须为 0，其余必须为正。 */
    public final long generation;
    /** 最终目标缓存容量，必须在 1..2 的闭区间内。 */
    public final int targetCapacity;
    public final AdCacheAgePolicy guard;
    public final AdLoadTimeoutPolicy managerGuard;
    public final AdLoadTimeoutPolicy fallbackPolicy;
    public final RetryDelays overlapPolicy;

    public AdCachePolicy(AdCachePolicyKind policy, long generation, int targetCapacity, AdCacheAgePolicy guard,
                         AdLoadTimeoutPolicy managerGuard, AdLoadTimeoutPolicy fallbackPolicy,
                         RetryDelays overlapPolicy, Integer directOverlapLimit) {
        this.policyKind = policy;
        this.generation = generation;
        this.targetCapacity = targetCapacity;
        this.guard = guard;
        this.managerGuard = managerGuard;
        this.fallbackPolicy = fallbackPolicy;
        this.overlapPolicy = overlapPolicy;
        this.directOverlapLimit = directOverlapLimit;
        // Legacy kinds need a generation of exactly 0, and every other kind needs a generation of
        // at least 1; for example, generation 3 passes only for a non-legacy kind.
        if (policy.isLegacy()) {
            if (generation != 0L) throw new IllegalArgumentException("legacy policy must use generation 0");
        } else if (generation <= 0L) {
            throw new IllegalArgumentException("mode4 policy generation must be positive");
        }
        // Only 1 or 2 pass: 0 fails the first test and 3 fails the second.
        if (1 > targetCapacity || targetCapacity >= 3)
            throw new IllegalArgumentException("targetCapacity must be in 1..2");
        // managerGuard must be non-null and must carry a non-null managerGuardTimeoutMs; a null
        // managerGuard throws NullPointerException here instead.
        if (managerGuard.managerGuardTimeoutMs == null)
            throw new IllegalArgumentException("preload policy requires a manager guard");
        // A null limit is accepted, while 0 or any negative value is rejected.
        if (directOverlapLimit != null && directOverlapLimit <= 0)
            throw new IllegalArgumentException("directOverlapLimit must be positive");
    }
}
