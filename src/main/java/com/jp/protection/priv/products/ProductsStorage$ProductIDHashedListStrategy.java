package com.jp.protection.priv.products;

import dev.util.KeyProvider;

import java.io.Serializable;

public class ProductsStorage$ProductIDHashedListStrategy implements KeyProvider, Serializable {

        public static final long serialVersionUID = 1L;

        public ProductsStorage$ProductIDHashedListStrategy()
        {
        }

        @Override
        public Object getKeyForObject(Object o)
        {
            return ((Product)o).getID();
        }

    }
