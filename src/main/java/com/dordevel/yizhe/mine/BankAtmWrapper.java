/*
 * Holds a BankAtmModel in a serializable wrapper; setModel only stores the given reference.
 */
package com.dordevel.yizhe.mine;

import com.dordevel.yizhe.util.http.model.BankAtmModel;

import java.io.Serializable;

/**
 * 银行账户的包装类
 */
public class BankAtmWrapper implements Serializable
{
    BankAtmModel model;

    public void setModel(BankAtmModel mod)
    {
        this.model = mod;
    }
}
