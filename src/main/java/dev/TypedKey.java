/*
 * Composite key for hash-based maps. Two keys match when their key and type are equal and their
 * extra values match, and the hash is the sum of the three hashes, with a null extra counted as
 * zero.
 */
package dev;

/**
 * Composite key for typed (= multiple class) object management.
 */
public class TypedKey
{
    Object key;
    Class type;
    Object extra;
    public TypedKey(Object k, Class t, Object e)
    {
        key = k;
        type = t;
        extra = e;
    }
    
    @Override
    public boolean equals(Object n)
    {
        if (n == this)
        {
            return true;
        }
        if (n == null)
        {
            return false;
        }
        if (!(n instanceof TypedKey))
        {
            return false;
        }
        TypedKey k0 = (TypedKey) n;
        
        boolean eq = this.key.equals(k0.key);
        
        eq = eq && this.type.equals(k0.type);
        
        if (eq)
        {
            if (extra != null)
            {
                eq = extra.equals(k0.extra);

                if (Settings.state == 0)
                {
                    return eq;
                }
            }
            eq = k0.extra == extra;
        }
        return eq;
    }
    
    @Override
    public int hashCode()
    {
        // key and type must be non-null, because both this method and equals call methods on them.
        // For example, hashes 3 and 4 with a null extra give 7.
        int h = type.hashCode() + key.hashCode();
        return h += extra == null ? 0 : extra.hashCode();
    }
}
