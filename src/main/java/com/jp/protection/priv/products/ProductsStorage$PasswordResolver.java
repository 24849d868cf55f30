package com.jp.protection.priv.products;

public interface ProductsStorage$PasswordResolver {

    public abstract String resolvePassword();
    public abstract void passwordMismatch();
    
}
