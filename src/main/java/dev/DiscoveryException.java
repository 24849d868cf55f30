/*
 * Checked exception that carries only a message, passed on to the Exception constructor.
 */
package dev;

public class DiscoveryException extends Exception
{
    public DiscoveryException(String n)
    {
        super(n);
    }
}
