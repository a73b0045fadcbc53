/*
 * Declares request transformation, value resolution, combining and result creation for resolvers.
 */
package unnamed;

public interface Resolver {
    Resolver transformRequest(ResolverKey key);
    
    Object resolveValue(Object initial, ResolveFunction function);
    
    Resolver combineWith(Resolver other);
    
    ResolverEntry createResult(ResolverKey key);
}
