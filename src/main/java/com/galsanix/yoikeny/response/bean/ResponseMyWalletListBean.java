package com.galsanix.yoikeny.response.bean;

/**
 * Wallet list reply; the whole payload sits under gson. wallet holds the balance of wallets a to
 * g, prices the amount to pay from each.
 */
public class ResponseMyWalletListBean {

    public MyWalletListGsonBean gson;

    public class MyWalletListGsonBean {
        public String code;
        public String msg;
        public MyWalletListBean data;

        public class MyWalletListBean {
            public Wallet wallet;
            public Prices prices;

            public class Wallet {
                public String a, b, c, d, e, f, g;
            }

            public class Prices {
                public String a, b, c, d, e, f, g;
            }
        }
    }
}
