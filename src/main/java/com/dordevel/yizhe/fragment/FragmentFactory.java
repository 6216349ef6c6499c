/*
 * Lazily created singleton that maps an integer tab tag to a new fragment. getInstance uses
 * double-checked locking on the class, so concurrent first calls all get the same factory.
 */
package com.dordevel.yizhe.fragment;

import com.dordevel.yizhe.easemob.chatui.activity.ContactlistFragment;
import com.dordevel.yizhe.easemob.chatui.activity.DynamicStateFragment;

public class FragmentFactory
{
    /**
     * volatile makes the fully built instance visible to threads that pass the unsynchronized null
     * check without taking the lock.
     */
    private static volatile FragmentFactory instance;

    protected FragmentFactory()
    {

    }

    public static FragmentFactory getInstance()
    {
        if(instance == null)
        {
            synchronized(FragmentFactory.class)
            {
                if(instance == null)
                {
                    instance = new FragmentFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Each call builds a new fragment: 0 gives DynamicStateFragment, 1 RecordFragment, 2
     * ContactlistFragment and 3 MineFragment; any other tag falls back to
     * BaseFragment.newInstance(0).
     */
    public BaseFragment createFragment(int fragmentTag)
    {
        BaseFragment baseFragment;

        switch(fragmentTag)
        {
            case 0:
            {
                baseFragment = new DynamicStateFragment();
                break;
            }
            case 2:
            {
                baseFragment = new ContactlistFragment();
                break;
            }
            case 3:
            {
                baseFragment = MineFragment.newInstance();
                break;
            }
            case 1:
            {
                baseFragment = RecordFragment.newInstance();
                break;
            }
            default:
            {
                baseFragment = BaseFragment.newInstance(0);
                break;
            }
        }

        return baseFragment;
    }
}
