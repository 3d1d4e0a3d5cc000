package com.elvetro.components.ui.table;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * 
 * Describes conditions to add to search query.
 */
public class ELTableSearchCondition
{
    /**
     * condition id : none
     */
    final public static int NONE           = 0;
    /**
     * condition id : less
     */
    final public static int LESS           = 1;
    /**
     * condition id : less and equals
     */
    final public static int LESS_AND_EQUALS = 2;
    /**
     * condition id : not equals
     */
    final public static int NOT_EQUALS     = 3;
    /**
     * condition id : equals
     */
    final public static int EQUALS         = 4;
    /**
     * condition id : greater and equals
     */
    final public static int GREATER_AND_EQUALS = 5;
    /**
     * condition id : greater
     */
    final public static int GREATER        = 6;
    /**
     * condition id : between
     */
    final public static int BETWEEN        = 7;
    /**
     * condition id : not between
     */
    final public static int NOT_BETWEEN    = 8;
    /**
     * condition id : is null
     */
    final public static int IS_NULL        = 9;
    /**
     * condition id : not null
     */
    final public static int NOT_NULL       = 10;
    
    /**
     * condition id : like begin
     */
    final public static int LIKE_BEGIN       = 11;
    /**
     * condition id : like
     */
    final public static int LIKE       = 12;
    /**
     * condition id : like end
     */
    final public static int LIKE_END       = 13;
    
    /**
     * Condition ids run from 0 to 13 with no gaps. setCondition checks that range, and the combo
     * editor and renderer use the id as the item index.
     */
    private int              condition = NONE;
    /**
     * Condition names are read from a resource bundle for this locale; setLocale reloads the
     * bundle.
     */
    private Locale currentLocale = Locale.getDefault();
    private ResourceBundle   resourceBundle;
    private Object           value1;
    private Object           value2;

    /**
     * ELTableSearchCondition
     */
	public ELTableSearchCondition()
    {
        // Defaults to NONE with no values. In that state isValid is true and every source matches.
        this(NONE, null, null);
    }


	/**
	 * ELTableSearchCondition
	 * 
	 * @param condition
	 *            Condition id
	 * @param value1
	 *            First condition objects
	 * @param value2
	 *            Second condition objects
	 */
    public ELTableSearchCondition(int condition, Object value1, Object value2)
    {
        this.condition = condition;
        this.value1 = value1;
        this.value2 = value2;
        // The bundle is loaded at once. If ResourceBundle cannot find it, it throws
        // MissingResourceException and construction fails.
        setResourceBundle(currentLocale);
    }


	/**
	 * Compares 2 boolean objects
	 * 
	 * @param b1
	 *            first boolean object
	 * @param b2
	 *            second boolean object
	 * @return 0 if first and 2 is equals !0 otherwise
	 */
	private int compareBoolean(Boolean b1, Boolean b2)
    {
        // Orders false before true: (true, false) gives 1 and equal values give 0. Both arguments
        // must be non-null.
        return (b1.booleanValue() == b2.booleanValue() ? 0 : (b1.booleanValue() ? 1 : -1));
    }


	/**
	 * Gets condition id
	 * 
	 * @return condition id
	 */
	public int getCondition()
    {
        return this.condition;
    }


	/**
	 * Gets condition string name
	 * 
	 * @param condition
	 *            condition id
	 * @return condition name
	 */
	public String getConditionString(int condition)
    {
        // Each known id looks up the key named after its constant. Unknown ids give an empty
        // string rather than an exception.
        if (condition == NONE)
        {
            return resourceBundle.getString("NONE");
        }
        else if (condition == LESS)
        {
            return resourceBundle.getString("LESS");
        }
        else if (condition == LESS_AND_EQUALS)
        {
            return resourceBundle.getString("LESS_AND_EQUALS");
        }
        else if (condition == NOT_EQUALS)
        {
            return resourceBundle.getString("NOT_EQUALS");
        }
        else if (condition == EQUALS)
        {
            return resourceBundle.getString("EQUALS");
        }
        else if (condition == GREATER_AND_EQUALS)
        {
            return resourceBundle.getString("GREATER_AND_EQUALS");
        }
        else if (condition == GREATER)
        {
            return resourceBundle.getString("GREATER");
        }
        else if (condition == BETWEEN)
        {
            return resourceBundle.getString("BETWEEN");
        }
        else if (condition == NOT_BETWEEN)
        {
            return resourceBundle.getString("NOT_BETWEEN");
        }
        else if (condition == IS_NULL)
        {
            return resourceBundle.getString("IS_NULL");
        }
        else if (condition == NOT_NULL)
        {
            return resourceBundle.getString("NOT_NULL");
        }
        else if (condition == LIKE_BEGIN)
        {
            return resourceBundle.getString("LIKE_BEGIN");
        }
        else if (condition == LIKE)
        {
            return resourceBundle.getString("LIKE");
        }
        else if (condition == LIKE_END)
        {
            return resourceBundle.getString("LIKE_END");
        }
        return "";
    }


	/**
	 * Gets current condition name
	 * 
	 * @return current condition name
	 */
    public String getConditionString()
    {
        return getConditionString(condition);
    }


	/**
	 * Gets necassary value to current condition
	 * 
	 * @return necassary value to current condition
	 */
	public int getNecassaryValueCount()
    {
        // Comparison and LIKE conditions need one value. BETWEEN and NOT_BETWEEN need two. NONE,
        // IS_NULL, NOT_NULL and unknown ids need none.
        if (condition == NONE)
        {
            return 0;
        }
        else if (condition == LESS)
        {
            return 1;
        }
        else if (condition == LESS_AND_EQUALS)
        {
            return 1;
        }
        else if (condition == NOT_EQUALS)
        {
            return 1;
        }
        else if (condition == EQUALS)
        {
            return 1;
        }
        else if (condition == GREATER_AND_EQUALS)
        {
            return 1;
        }
        else if (condition == GREATER)
        {
            return 1;
        }
        else if (condition == BETWEEN)
        {
            return 2;
        }
        else if (condition == NOT_BETWEEN)
        {
            return 2;
        }
        else if (condition == IS_NULL)
        {
            return 0;
        }
        else if (condition == NOT_NULL)
        {
            return 0;
        }
        else if (condition == LIKE_BEGIN)
        {
            return 1;
        }
        else if (condition == LIKE)
        {
            return 1;
        }
        else if (condition == LIKE_END)
        {
            return 1;
        }
        return 0;
    }


	/**
	 * Gets possible condition count
	 * 
	 * @return possible condition count
	 */
	public int getPossibleConditionCount()
    {
        // Equals the number of ids, 0 through LIKE_END (13), so a loop from 0 to count-1 covers
        // every condition.
        return 14;
    }


    /**
     * Gets frirst condition value
     * 
     * @return first condition value
     */
    public Object getValue1()
    {
        return this.value1;
    }


    /**
     * Gets second condition value
     * 
     * @return second condition value
     */
	public Object getValue2()
    {
        return this.value2;
    }


	/**
	 * Checks whether the values needed by the current condition are set
	 * 
	 * @return true if all necassary values are set
	 */
	public boolean isValid()
    {
        // Only checks that values are present, not their types; isValidValue still rejects values
        // of the wrong class.
        int values = getNecassaryValueCount();
        if (values == 0)
        {
            return true;
        }
        if (values == 1)
        {
            return (value1 != null);
        }

        return ((value1 != null) && (value2 != null));
    }

    /**
     * Returns true if source is valid to current condition
     * 
     * @param source
     *            source to check
     * @return true or false
     */
	public boolean isValidValue(Object source)
    {
        // Order matters. NONE, IS_NULL and NOT_NULL are decided before the null checks, because
        // they need no value1 and must be able to see a null source.
        if (condition == NONE)
        {
            return true;
        }
        if (condition == IS_NULL)
        {
            return (source == null);
        }
        if (condition == NOT_NULL)
        {
            return (source != null);
        }
        // Every other condition fails if value1 or the source is null.
        if (value1 == null)
        {
            return false;
        }
        if (source == null)
        {
            return false;
        }
        
        // LIKE variants compare toString forms and are case sensitive. With value1 "ab", "abc"
        // matches LIKE_BEGIN and "cab" matches LIKE_END.
        if (condition == LIKE_BEGIN)
        {
            return source.toString().startsWith(value1.toString());
        }
        if (condition == LIKE)
        {
            return source.toString().indexOf(value1.toString()) != -1;
        }
        if (condition == LIKE_END)
        {
            return source.toString().endsWith(value1.toString());
        }
        
        // Booleans are ordered with false below true. A Boolean source never matches a non-Boolean
        // value1.
        if (source instanceof Boolean)
        {
            if (!(value1 instanceof Boolean))
            {
                return false;
            }

            Boolean s = (Boolean) source;
            Boolean v1 = (Boolean) value1;

            if (condition == LESS)
            {
                return compareBoolean(s, v1) < 0;
            }
            if (condition == LESS_AND_EQUALS)
            {
                return compareBoolean(s, v1) <= 0;
            }
            if (condition == NOT_EQUALS)
            {
                return compareBoolean(s, v1) != 0;
            }
            if (condition == EQUALS)
            {
                return compareBoolean(s, v1) == 0;
            }
            if (condition == GREATER_AND_EQUALS)
            {
                return compareBoolean(s, v1) >= 0;
            }
            if (condition == GREATER)
            {
                return compareBoolean(s, v1) > 0;
            }
            if (value2 == null)
            {
                return false;
            }
            if (!(value2 instanceof Boolean))
            {
                return false;
            }
            Boolean v2 = (Boolean) value2;
            Boolean less;
            Boolean greater;
            // Bounds may be given in either order; (true, false) behaves like (false, true).
            if (compareBoolean(v1, v2) <= 0)
            {
                less = v1;
                greater = v2;
            }
            else
            {
                less = v2;
                greater = v1;
            }
            if (condition == BETWEEN)
            {
                return (compareBoolean(s, less) >= 0) && (compareBoolean(s, greater) <= 0);
            }
            if (condition == NOT_BETWEEN)
            {
                return (compareBoolean(s, less) < 0) || (compareBoolean(s, greater) > 0);
            }
        }

        // A non-Comparable source matches every comparison and range condition, so such values are
        // never filtered out here.
        if (!(source instanceof Comparable))
        {
            return true;
        }
        // Classes must match exactly. An Integer source never matches a Long value1, even when the
        // numbers are equal.
        if (!value1.getClass().equals(source.getClass()))
        {
            return false;
        }
        Comparable l1;
        Comparable l2;
        Comparable c = (Comparable) source;
        if (condition == LESS)
        {
            return c.compareTo(value1) < 0;
        }
        if (condition == LESS_AND_EQUALS)
        {
            return c.compareTo(value1) <= 0;
        }
        if (condition == NOT_EQUALS)
        {
            return c.compareTo(value1) != 0;
        }
        if (condition == EQUALS)
        {
            return c.compareTo(value1) == 0;
        }
        if (condition == GREATER_AND_EQUALS)
        {
            return c.compareTo(value1) >= 0;
        }
        if (condition == GREATER)
        {
            return c.compareTo(value1) > 0;
        }
        if (value2 == null)
        {
            return false;
        }
        if (!(value2.getClass().equals(source.getClass())))
        {
            return false;
        }
        // Bounds are sorted first, so BETWEEN 10 and 5 matches 7 just as BETWEEN 5 and 10 does.
        // Both bounds are inclusive.
        if (((Comparable) value1).compareTo(value2) <= 0)
        {
            l1 = (Comparable) value1;
            l2 = (Comparable) value2;
        }
        else
        {
            l1 = (Comparable) value2;
            l2 = (Comparable) value1;
        }
        if (condition == BETWEEN)
        {
            return (((Comparable) source).compareTo(l1) >= 0) && (((Comparable) source).compareTo(l2) <= 0);
        }
        if (condition == NOT_BETWEEN)
        {
            return (((Comparable) source).compareTo(l1) < 0) || (((Comparable) source).compareTo(l2) > 0);
        }
        // Only ids outside the known set reach this point, and they match everything.
        return true;
    }


    /**
     * Sets condition id
     * 
     * @param condition
     *            condition id
     * 
     * @exception IllegalArgumentException
     *                if condition is not one of: NONE, LESS, LESS_AND_EQUALS, NOT_EQUALS, EQUALS, GREATER_AND_EQUALS, GREATER, BETWEEN, NOT_BETWEEN, IS_NULL, NOT_NULL, LIKE_BEGIN, LIKE, LIKE_END
     */
	public void setCondition(int condition)
    {
        // Rejects ids outside 0 to LIKE_END. The constructor does not check its argument this way.
        if ((condition < 0) || (condition > LIKE_END))
        {
            throw new IllegalArgumentException("condition must be one of: NONE, LESS, LESS_AND_EQUALS, NOT_EQUALS, EQUALS, GREATER_AND_EQUALS, GREATER, BETWEEN, NOT_BETWEEN, IS_NULL, NOT_NULL, LIKE_BEGIN, LIKE, LIKE_END");
        }
        this.condition = condition;
    }


    /**
     * Sets locale
     * 
     * @param locale
     *            locale ot use in what strings for conditions
     */
	public void setLocale(Locale locale)
    {
        // Null is rejected before anything changes, so the previous locale and bundle stay in
        // place.
        if (locale == null)
        {
            throw new IllegalArgumentException("Locale must be not null");
        }
        currentLocale = locale;
        setResourceBundle(currentLocale);
    }


	/**
	 * Sets resource bundle
	 * 
	 * @param locale
	 *            current locale
	 */
	private void setResourceBundle(Locale locale)
    {
        resourceBundle = ResourceBundle.getBundle("com.elvetro.components.resources.ELTableSearchCondition", locale);
    }


	/**
	 * Sets first condition value
	 * 
	 * @param value
	 *            first condition value
	 */
	public void setValue1(Object value)
    {
        this.value1 = value;
    }


	/**
	 * Sets second condition value
	 * 
	 * @param value
	 *            second condition value
	 */
	public void setValue2(Object value)
    {
        this.value2 = value;
    }
}
