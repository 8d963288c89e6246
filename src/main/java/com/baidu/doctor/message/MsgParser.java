/*
 * Builds a MsgModel from the query parameters of a URI string, matching each parameter name to a
 * model field by reflection. Null or empty input returns null instead of a model.
 */
package com.baidu.doctor.message;

import android.net.Uri;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.Set;

public class MsgParser{

	public MsgModel parse(String json){

		MsgModel model = null;
		
		if(!TextUtils.isEmpty(json)){
			
			Uri uri = Uri.parse(json);
			
			model = new MsgModel();
			// Each parameter name appears once in this set; for a repeated name, getQueryParameter
			// returns its first value.
			Set<String> set = uri.getQueryParameterNames();
			for(String s : set){
				
				String value = uri.getQueryParameter(s);
				Class<?> cls = model.getClass();
				try {
					
					// A parameter with no matching field throws NoSuchFieldException, which is
					// printed and skipped, so the remaining parameters still apply.
					Field field = cls.getDeclaredField(s);
					// The field's current value decides the conversion: int and long fields box to
					// Integer and Long. String fields are recognised only because they start
					// non-null; a null-valued field would match no branch and stay unchanged.
					Object type = field.get(model);
					if(type instanceof String){
						field.set(model, value.toString());
					}else if(type instanceof Integer){
						try{
							int integer = Integer.valueOf(value.toString());
							field.set(model, integer);
						}catch(Exception e){
							// A non-numeric value such as type=abc stores 0 instead of failing the
							// parse, while type=2400 stores 2400.
							field.set(model, 0);
						}
					}else if(type instanceof Long){
						try{
							long lval = Long.valueOf(value.toString());
							field.set(model, lval);
						}catch(Exception e){
							field.set(model, 0L);
						}
					}
					
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
			
		}
		
		return model;
	}
}
