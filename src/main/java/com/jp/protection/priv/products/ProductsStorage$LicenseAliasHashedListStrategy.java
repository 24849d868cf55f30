package com.jp.protection.priv.products;

import com.jp.protection.priv.LicenseAlias;

import dev.util.KeyProvider;

import java.io.Serializable;

class ProductsStorage$LicenseAliasHashedListStrategy implements KeyProvider, Serializable {

        public static final long serialVersionUID = 1L;

        ProductsStorage$LicenseAliasHashedListStrategy()
        {
        }

        @Override
        public Object getKeyForObject(Object o)
        {
            return ((LicenseAlias)o).getAlias();
        }

    }
