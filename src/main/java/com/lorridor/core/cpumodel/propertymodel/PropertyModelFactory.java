/*
 * Builds an IPropertyModel from a property configuration stream: it loads the configuration, links
 * it to the register configurations, peripherals model and file name, registers its assignments,
 * then wraps it in a logging or plain PropertyModel. An IOException from loading is printed and
 * yields null.
 */
package com.lorridor.core.cpumodel.propertymodel;

import com.lorridor.core.cpumodel.emf.propertymodel.IPropertyConfigurationType;
import com.lorridor.core.cpumodel.peripheralsmodel.IPeripheralsModel;
import com.lorridor.core.cpumodel.peripheralsmodel.RegisterConfigurations;
import com.lorridor.core.service.ServiceActivator;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.io.IOException;
import java.io.InputStream;

public class PropertyModelFactory
{
   @Nullable
   public static IPropertyModel initPeripheralModel(@NonNull IPeripheralsModel model,
                                                    @NonNull RegisterConfigurations registerConfigurations,
                                                    @NonNull InputStream is,
                                                    @NonNull String fileName,
                                                    @NonNull IPackageFilter packageFilter)
   {
      try
      {
         IPropertyConfigurationType cfg = RegisterConfigurations.loadPropertyModel(is, fileName, packageFilter);
         cfg.setRegisterConfigurations(registerConfigurations);
         cfg.setPeripheralsModel(model);
         cfg.setFileName(fileName);
         // Registration happens after the back-references above are set and before the model
         // object is constructed.
         registerConfigurations.registerAssignments(cfg);

         // The debug flag selects the tracing subclass; both paths take the same arguments.
         if (ServiceActivator.DEBUG_PROPERTY_MODEL)
            return new LoggingPropertyModel(model, cfg, registerConfigurations);

         return new PropertyModel(model, cfg, registerConfigurations);
      } catch (IOException e)
      {
         e.printStackTrace();
      }

      return null;
   }
}
